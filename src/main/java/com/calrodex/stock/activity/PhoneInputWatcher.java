/*
 * Tracks whether the phone field is empty, stored in idNumberEmpty, and recomputes the pay button
 * after each edit.
 */
package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 *
 * 监听电话号码输入状态
 */
class PhoneInputWatcher implements TextWatcher {
    final SecretsOrderConfirmActivity activity;

    PhoneInputWatcher(SecretsOrderConfirmActivity activity) {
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
        // Only emptiness is tracked here; the number's format is checked by isValidPhone when pay
        // is tapped.
        if (TextUtils.isEmpty(s.toString())) {
            activity.idNumberEmpty = true;
        } else {
            activity.idNumberEmpty = false;
        }
        // Mirrors the name watcher: a number, a non-empty name and agreeDefault must all hold, or
        // the button is disabled.
        if (!TextUtils.isEmpty(s.toString()) && !activity.realNameEmpty && activity.agreeDefault) {
            activity.payEnabled = true;
            activity.setPayButtonEnabled(true);
        } else {
            activity.payEnabled = false;
            activity.setPayButtonEnabled(false);
        }
    }
}
