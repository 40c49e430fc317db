/*
 * Flips the activity's checkbox on each click and swaps the separate icon view to the matching
 * drawable, keeping the two in step.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

/**
 * 切换checkbox选中状态
 *
 */
class CheckboxToggleListener implements View.OnClickListener {
    final AddTopicActivity activity;

    CheckboxToggleListener(AddTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The icon is a separate image view, so it must be updated by hand alongside the checkbox
        // state.
        if (activity.checkBox.isChecked()) {
            activity.checkBox.setChecked(false);
            activity.checkboxIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.checkbox_uncheck));
        } else {
            activity.checkBox.setChecked(true);
            activity.checkboxIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.checkbox_check));
        }
    }
}
