/*
 * Recomputes the enabled state of ActualLoginActivity's login button after each edit, reading the
 * current text of both inputs, not only the field that changed.
 */
package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the login button only while both account and password are filled.
 */
class LoginTextWatcher implements TextWatcher {
    final ActualLoginActivity activity;

    LoginTextWatcher(ActualLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads both fields instead of s, so the result is the same whichever input this watcher
        // is attached to. Spaces count as filled, because isEmpty only checks the length.
        activity.loginButton.setEnabled(!TextUtils.isEmpty(activity.accountInput.getText())
                && !TextUtils.isEmpty(activity.passwordInput.getText()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
