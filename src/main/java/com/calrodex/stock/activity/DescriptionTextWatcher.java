package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the description within 70 characters and shows how many are left.
 */
class DescriptionTextWatcher implements TextWatcher {
    final MyInfoEditActivity activity;

    DescriptionTextWatcher(MyInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 70) {
            // Cutting the excess calls this watcher again with the shortened text.
            s.delete(70, s.length());
            return;
        }
        activity.sizeCounter.setText(String.valueOf(70 - s.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
