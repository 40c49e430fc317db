/*
 * Dispatches clicks in AdmireActivity's amount dialog by view id. Pay checks the typed amount with
 * checkAmount and, only if it passes, closes the dialog and calls payWithWeixin with that amount.
 * Close dismisses the dialog, and delete empties the field.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

class AdmireClickListener implements View.OnClickListener {
    final AdmireActivity activity;

    AdmireClickListener(AdmireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                if (activity.checkAmount(activity.moneyEdit.getText().toString())) {
                    activity.dismissDialog();
                    activity.payWithWeixin(activity.moneyEdit.getText().toString());
                }
                break;
            case R.id.iv_close:
                activity.dismissDialog();
                break;
            case R.id.iv_del:
                // The field is cleared only when it exists and already holds text.
                if (activity.moneyEdit != null && activity.moneyEdit.getText() != null && !activity.moneyEdit.getText().toString().equals("")) {
                    activity.moneyEdit.setText("");
                }
                break;
            default:
                break;
        }

    }
}
