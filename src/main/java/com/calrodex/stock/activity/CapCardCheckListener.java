package com.calrodex.stock.activity;

import android.widget.CompoundButton;

/**
 * The unbind button works only once the user has ticked the agreement.
 */
class CapCardCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CapCardActivity activity;

    CapCardCheckListener(CapCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.unbindButton.setEnabled(isChecked);
    }
}
