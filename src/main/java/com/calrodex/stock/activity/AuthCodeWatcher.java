package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the next button only while a valid phone number and an auth code are entered.
 */
class AuthCodeWatcher implements TextWatcher {
    final ActualTradeCheckPhoneActivity activity;

    AuthCodeWatcher(ActualTradeCheckPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.nextButton.setEnabled(!TextUtils.isEmpty(s) && activity.isPhoneValid());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
