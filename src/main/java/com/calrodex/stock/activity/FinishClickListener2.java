/*
 * Closes the order confirm screen when its view is clicked, with no confirmation dialog.
 */
package com.calrodex.stock.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final SecretsOrderConfirmActivity activity;

    FinishClickListener2(SecretsOrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
