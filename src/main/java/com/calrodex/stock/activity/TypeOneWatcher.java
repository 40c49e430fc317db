package com.calrodex.stock.activity;

import android.text.Editable;

/**
 * The password is taken as soon as all six digits are in (types 1 and 3).
 */
class TypeOneWatcher extends SimpleTextWatcher {
    final CapPasswordActivity activity;

    TypeOneWatcher(CapPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 6 && activity.setPassword(s.toString())) {
            activity.finishWithPassword();
        }
    }
}
