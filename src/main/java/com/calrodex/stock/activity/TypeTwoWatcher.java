package com.calrodex.stock.activity;

import android.text.Editable;

/**
 * A new password is typed twice. The field is cleared after each six digits until both entries
 * match.
 */
class TypeTwoWatcher extends SimpleTextWatcher {
    final CapPasswordActivity activity;

    TypeTwoWatcher(CapPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 6) {
            if (activity.verifyPassword(s.toString())) {
                activity.finishWithPassword();
            } else {
                activity.passwordView.setText("");
            }
        }
    }
}
