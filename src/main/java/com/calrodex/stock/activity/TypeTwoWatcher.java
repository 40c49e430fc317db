package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A new password is typed twice. The field is cleared after each six digits until both entries
 * match.
 */
class TypeTwoWatcher implements TextWatcher {
    final CapPasswordActivity activity;

    TypeTwoWatcher(CapPasswordActivity activity) {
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
        if (s.length() == 6) {
            if (activity.verifyPassword(s.toString())) {
                activity.getPasswordStatus();
            } else {
                activity.passwordView.setText("");
            }
        }
    }
}
