/*
 * Calls the transfer screen's updateActionButton after every text change, so the action button
 * follows what the field contains.
 */
package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {
    final TransferAccountActivity activity;

    InputWatcher(TransferAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateActionButton();
    }

    /**
     * The before and during hooks stay empty; only the settled text is used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
