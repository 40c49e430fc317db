package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The confirm button is enabled once a code is typed.
 */
class PhoneTextWatcher implements TextWatcher {
    final CapPayCheckPhoneActivity activity;

    PhoneTextWatcher(CapPayCheckPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
