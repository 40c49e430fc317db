/*
 * Message handler that reaches SettingsActivity through a SettingsTaskHolder. Messages sent to it
 * run on the thread the handler was created on, and what 10 leads to showCacheCleared.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

class SettingsHandler extends Handler {
    final SettingsActivity.SettingsTaskHolder holder;

    SettingsHandler(SettingsActivity.SettingsTaskHolder holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message message) {
        // The base Handler.handleMessage does nothing, so this call does not change the dispatch
        // below.
        super.handleMessage(message);
        switch (message.what) {
            // what 10 calls showCacheCleared on the holder's activity; all other codes are ignored.
            case 10:
                this.holder.activity.showCacheCleared();
                break;
            default:
                break;
        }
    }
}
