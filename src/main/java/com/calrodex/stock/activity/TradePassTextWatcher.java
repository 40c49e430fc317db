/*
 * Watches the trade password field and switches TradePassActivity's login button on or off from
 * afterTextChanged; the other two TextWatcher methods do nothing.
 */
package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the login button only while the password is filled.
 */
class TradePassTextWatcher implements TextWatcher {
    final TradePassActivity tradePassActivity;

    TradePassTextWatcher(TradePassActivity tradePassActivity) {
        this.tradePassActivity = tradePassActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null and zero length alike, so deleting the last character
        // disables the button again.
        tradePassActivity.loginButton.setEnabled(!TextUtils.isEmpty(s));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
