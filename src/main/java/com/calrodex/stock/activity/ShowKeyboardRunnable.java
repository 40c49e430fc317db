/*
 * Runnable that opens the soft keyboard for the password view. It gets InputMethodManager from
 * that view's context and passes flags 0 to showSoftInput.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    private final ActualPassWordActivity activity;

    ShowKeyboardRunnable(ActualPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.passwordView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.passwordView, 0);
    }
}
