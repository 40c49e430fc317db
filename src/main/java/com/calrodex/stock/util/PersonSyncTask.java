package com.calrodex.stock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.db.PersonDBHelper;
import com.calrodex.stock.db.PersonEntity;
import com.calrodex.stock.db.PersonEntityList;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Syncs collected persons incrementally. The server's update_time is kept in "db_prefs_person" as
 * the cursor. syncMode 0 fetches, 1 clears, and 2 clears then fetches. Any other value does
 * nothing.
 */
public class PersonSyncTask implements Runnable {
    SharedPreferences prefs;
    String updateTime;
    private PersonDBHelper dbHelper;
    private Context context;
    private int syncMode;

    public PersonSyncTask(Context context, int syncMode) {
        this.context = context;
        dbHelper = new PersonDBHelper(context);
        prefs = context.getSharedPreferences("db_prefs_person", Context.MODE_PRIVATE);
        updateTime = prefs.getString("update_time_person", "");
        this.syncMode = syncMode;
        DebugLog.logInfo(updateTime);
    }

    /**
     * Status 1 rows are gathered and inserted in one batch. Status 0 rows are deleted by id as
     * they are met. Other statuses are ignored.
     */
    final void saveEntities(List<PersonEntity> data) {
        List<PersonEntity> persons = new ArrayList<>();
        for (PersonEntity entity : data) {
            if (entity.getStatus() == 1) {
                persons.add(entity);
            } else if (entity.getStatus() == 0) {
                dbHelper.delete(entity.getId());
            }
        }
        if(persons.size() != 0) {
            dbHelper.insertPersons(persons);

        }
    }

    private void fetchFromServer() {
        ApiCallback callback = new PersonSyncCallback(this, context, PersonEntityList.class);
        Map<String, Object> formData = new HashMap<>();
        // With an empty cursor the parameter is omitted, so the server is asked for a full list.
        if (updateTime != null && !updateTime.equals("")) {
            formData.put("update_time", updateTime);
        }
        StockApp.getInstance().getApiClient().get("/collect/syncCollectNiuren", formData, callback);
    }

    public void clearLocal() {
        dbHelper.deleteTable();
        // Clearing the cursor together with the table makes the next fetch a full one.
        prefs.edit().putString("update_time_person", "").commit();
        updateTime = "";
    }

    public void resetAndSync() {
        clearLocal();
        fetchFromServer();
    }

    @Override
    public void run() {
        // Looper.prepare throws if this thread already has a Looper, so run must start on a fresh
        // thread. A fetch's reply is handled in loop(), which PersonSyncCallback then quits.
        Looper.prepare();
        switch (syncMode) {
            case 0:
                fetchFromServer();
                break;
            case 1:
                clearLocal();
                return;
            case 2:
                resetAndSync();
                break;
            default:
                return;
        }
        Looper.loop();
    }
}
