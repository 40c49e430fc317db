package com.calrodex.stock.activity;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    private final ActualPassWordActivity activity;

    ShowKeyboardRunnable(ActualPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // "input_method" is the Context.INPUT_METHOD_SERVICE name.
        InputMethodManager imm = (InputMethodManager) activity.passwordView.getContext().getSystemService("input_method");
        // Flags 0 requests the keyboard with no extra options.
        imm.showSoftInput(activity.passwordView, 0);
    }
}
