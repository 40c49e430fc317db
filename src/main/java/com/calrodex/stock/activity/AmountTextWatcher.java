package com.calrodex.stock.activity;

import android.text.Editable;

/**
 * The pay button is enabled only while an amount is typed.
 */
class AmountTextWatcher extends SimpleTextWatcher {
    final CapAddMoneyActivity activity;

    AmountTextWatcher(CapAddMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.payButton.setEnabled(s.length() > 0);
    }
}
