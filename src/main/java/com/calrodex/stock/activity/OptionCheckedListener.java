package com.calrodex.stock.activity;

import android.widget.CompoundButton;

class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener{
    final OptionEditActivity activity;

    OptionCheckedListener(OptionEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores changes made while applySelectAll is false, such as those set by OptionCountListener.
        if ((null != activity.adapter) && activity.applySelectAll) {
            activity.adapter.selectAll(isChecked);
        }
    }
}
