package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The pay button is enabled only while an amount is typed.
 */
class AmountTextWatcher implements TextWatcher {
    final CapAddMoneyActivity activity;

    AmountTextWatcher(CapAddMoneyActivity activity) {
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
        activity.payButton.setEnabled(s.length() > 0);
    }
}
