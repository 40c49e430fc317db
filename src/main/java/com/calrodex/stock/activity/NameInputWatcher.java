/*
 * Tracks whether the real name field is empty and recomputes the pay button after each edit.
 */
package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 *
 * 监听名字输入状态
 */
class  NameInputWatcher implements TextWatcher {
    final SecretsOrderConfirmActivity activity;

    NameInputWatcher(SecretsOrderConfirmActivity activity) {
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
        // The flag is read by the phone watcher and by the pay click handler.
        if (TextUtils.isEmpty(s.toString())) {
            activity.realNameEmpty = true;
        } else {
            activity.realNameEmpty = false;
        }

        // Paying is allowed only with a name, a non-empty phone and agreeDefault true; typing a
        // name while the phone is still empty keeps the button disabled.
        if (!TextUtils.isEmpty(s.toString()) && !activity.idNumberEmpty && activity.agreeDefault) {
            activity.payEnabled = true;
            activity.setPayButtonEnabled(true);
        } else {
            activity.payEnabled = false;
            activity.setPayButtonEnabled(false);
        }
    }
}
