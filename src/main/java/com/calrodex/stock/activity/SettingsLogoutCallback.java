/*
 * Finishes a logout once the server replies. It empties the stored real account id and the app
 * channel and clears cookies. It then starts a person sync on a separate thread. A network error
 * does nothing, and other errors go to ApiCallback.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.PersonSyncTask;

class SettingsLogoutCallback extends ApiCallback {
    final SettingsActivity activity;

    SettingsLogoutCallback(SettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object result) {
        // commit writes synchronously, so the cleared account id is saved before the channel and
        // cookies are reset.
        StockApp.getInstance().getPrefs().edit().putString("real_account_id", "").commit();
        StockApp.getInstance().setChannel("");
        this.activity.clearCookies();
        // The sync runs on a new plain thread, away from the callback's thread; the 1 is passed to
        // PersonSyncTask as given.
        new Thread(new PersonSyncTask(this.activity.context, 1)).start();
    }
}
