/*
 * Exit button of the confirmation dialog; reaches the editor activity through the parent listener
 * and finishes it.
 */
package com.calrodex.stock.activity;

import android.view.View;

class ExitConfirmOkListener implements View.OnClickListener {
    final ExitConfirmClickListener parent;

    ExitConfirmOkListener(ExitConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.finish();
    }
}
