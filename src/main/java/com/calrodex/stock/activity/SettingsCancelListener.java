/*
 * Cancel listener for the cache-clear dialog. It reaches SettingsActivity through a
 * SettingsTaskHolder, stops a clear task that is still running and shows the cache size again.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;

class SettingsCancelListener implements DialogInterface.OnCancelListener {
    final SettingsActivity.SettingsTaskHolder holder;

    SettingsCancelListener(SettingsActivity.SettingsTaskHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a task that exists and has not finished is cancelled, with interruption allowed.
        // The size is then measured again so the display follows the stopped clear.
        if ((this.holder.activity.clearCacheTask != null) && (this.holder.activity.clearCacheTask.getStatus() != AsyncTask.Status.FINISHED)) {
            this.holder.activity.clearCacheTask.cancel(true);
            this.holder.activity.refreshCacheSize();
        }
    }
}
