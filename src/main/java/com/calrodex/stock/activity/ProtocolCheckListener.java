package com.calrodex.stock.activity;

import android.widget.CompoundButton;

/**
 * Next is allowed only while the user agreement is accepted.
 */
class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CapCardBindActivity activity;

    ProtocolCheckListener(CapCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.nextButton.setEnabled(isChecked);
    }
}
