/*
 * Closes SubscribeActivity by finishing it when the attached view is tapped.
 */
package com.calrodex.stock.activity;

import android.view.View;

class SubscribeCloseListener implements View.OnClickListener {

    final SubscribeActivity activity;

    SubscribeCloseListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
