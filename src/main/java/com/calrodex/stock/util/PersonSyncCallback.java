/*
 * Handles the reply to PersonSyncTask's fetch by saving the returned entities through the task and
 * moving its update_time cursor forward. It then quits the current thread's Looper, so the loop
 * started in run ends.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.os.Looper;

import com.calrodex.stock.db.PersonEntityList;
import com.calrodex.stock.net.ApiCallback;

class PersonSyncCallback extends ApiCallback {
    final PersonSyncTask task;

    PersonSyncCallback(PersonSyncTask task, Context context, Class clazz) {
        super(context, clazz);
        this.task = task;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            return;
        }
        PersonEntityList data = (PersonEntityList) result;
        if (data.lists != null && data.lists.size() != 0) {
            task.saveEntities(data.lists);
        }
        // An empty or missing update_time leaves the stored cursor unchanged, so the next fetch
        // sends the same update_time as this one.
        if (data.update_time != null && !data.update_time.equals("")) {
            task.updateTime = data.update_time;
            task.prefs.edit().putString("update_time_person", task.updateTime).commit();
        }
    }

    @Override
    protected void onResponseComplete() {
        // The reply was the sync task's last work; its thread may end.
        Looper.myLooper().quit();
    }
}
