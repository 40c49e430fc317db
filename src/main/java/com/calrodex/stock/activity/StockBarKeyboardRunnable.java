/*
 * Runnable that toggles the soft keyboard through the activity's InputMethodManager.
 * HIDE_NOT_ALWAYS limits hiding to a keyboard that was not forced open.
 */
package com.calrodex.stock.activity;

import android.view.inputmethod.InputMethodManager;

class StockBarKeyboardRunnable implements Runnable {
    final StockBarActivity activity;

    StockBarKeyboardRunnable(StockBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 0 asks for no show flags.
        this.activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
