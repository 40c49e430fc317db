/*
 * Recomputes the next button's state from the activity's three fields rather than from the edited
 * text s, so one instance can serve any of those fields.
 */
package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the next button only while account type, account number and password are all filled.
 */
class BindTextWatcher implements TextWatcher {
    final ActualBindBrokerActivity activity;

    BindTextWatcher(ActualBindBrokerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, with the type and number filled and the password just cleared, the last
        // check fails and the button is disabled.
        activity.nextButton.setEnabled(!TextUtils.isEmpty(activity.accountTypeView.getText())
                && !TextUtils.isEmpty(activity.accountNumberEdit.getText())
                && !TextUtils.isEmpty(activity.passwordEdit.getText()));
    }

    /**
     * Only afterTextChanged does any work; the interface requires the other two methods, and they
     * stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
