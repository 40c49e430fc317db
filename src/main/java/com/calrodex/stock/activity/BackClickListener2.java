package com.calrodex.stock.activity;

import android.view.View;

/**
 * Leaves the same way as the back key, with a cancelled result.
 */
class BackClickListener2 implements View.OnClickListener {
    final CapPasswordActivity activity;

    BackClickListener2(CapPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
