/*
 * Click listener that finishes BundleActivity, closing the screen it belongs to.
 */
package com.calrodex.stock.activity;

import android.view.View;

class BundleCloseListener implements View.OnClickListener {
    final BundleActivity activity;

    BundleCloseListener(BundleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
