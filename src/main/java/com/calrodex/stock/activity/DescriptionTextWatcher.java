package com.calrodex.stock.activity;

import android.text.Editable;

/**
 * Keeps the description within 70 characters and shows how many are left.
 */
class DescriptionTextWatcher extends SimpleTextWatcher {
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
}
