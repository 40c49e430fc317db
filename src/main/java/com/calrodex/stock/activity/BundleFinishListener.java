/*
 * Click listener that finishes the BundleActivity it was built with.
 */
package com.calrodex.stock.activity;

import android.view.View;

class BundleFinishListener implements View.OnClickListener {
    final BundleActivity activity;

    BundleFinishListener(BundleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
