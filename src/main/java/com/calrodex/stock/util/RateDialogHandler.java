/*
 * Receives the rate dialog's button choices as messages. It dismisses the shown dialog, then
 * records the choice in the "rate" preferences that RateDialogManager.checkAndShowRate reads.
 */
package com.calrodex.stock.util;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

class RateDialogHandler extends Handler {
    final RateDialogManager manager;

    RateDialogHandler(RateDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (manager.dialog != null) {
            manager.dialog.dismiss();
        }
        // 0 (rate now) and 2 (never) set "rated", which stops all later prompts. 1 (later) stores
        // today's day of year, which blocks the dialog for the rest of that day.
        switch (msg.what) {
            case 0:
            case 2:
                manager.prefs.edit().putBoolean("rated", true).commit();
                break;
            case 1:
                manager.prefs.edit().putInt("rate_time", Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).commit();
                break;
        }
    }
}
