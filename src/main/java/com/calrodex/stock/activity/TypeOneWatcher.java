package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The password is taken as soon as all six digits are in (types 1 and 3).
 */
class TypeOneWatcher implements TextWatcher {
    final CapPasswordActivity activity;

    TypeOneWatcher(CapPasswordActivity activity) {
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
        if (s.length() == 6 && activity.setPassword(s.toString())) {
            activity.getPasswordStatus();
        }
    }
}
