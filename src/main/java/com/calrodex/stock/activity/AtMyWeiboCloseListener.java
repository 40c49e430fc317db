/*
 * Click listener that finishes AtMyWeiboActivity, closing the screen it belongs to.
 */
package com.calrodex.stock.activity;

import android.view.View;

class AtMyWeiboCloseListener implements View.OnClickListener {
    final AtMyWeiboActivity activity;

    AtMyWeiboCloseListener(AtMyWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
