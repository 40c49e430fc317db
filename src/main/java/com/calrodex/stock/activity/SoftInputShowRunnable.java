/*
 * Toggles the soft keyboard through TopicActivity's InputMethodManager, showing it when hidden.
 */
package com.calrodex.stock.activity;

import android.view.inputmethod.InputMethodManager;

class SoftInputShowRunnable implements Runnable {

    final TopicActivity activity;

    SoftInputShowRunnable(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
