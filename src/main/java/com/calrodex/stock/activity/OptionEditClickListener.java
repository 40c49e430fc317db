/*
 * Handles the finish and delete controls of OptionEditActivity by view id. Finish saves the list
 * order and then closes the screen, and the delete layout shows confirmDialog only once it exists.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

class OptionEditClickListener implements View.OnClickListener {
    final OptionEditActivity activity;

    OptionEditClickListener(OptionEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_edit_finish:
                try {
                    activity.saveOrder();
                } catch (Exception e) {
                    // If saveOrder throws, the stored "order" is reset to an empty string. The
                    // activity still finishes afterwards, so the screen closes either way.
                    activity.orderPrefs.edit().putString("order", "").commit();
                }
                activity.finish();
                break;
            case R.id.del_layout:
                if (null != activity.confirmDialog) activity.confirmDialog.show();
                break;
            default:
                break;
        }
    }
}
