/*
 * Starts BundleActivity from MyinfoActivity with request code 100, so its result comes back to
 * MyinfoActivity's activity-result handling under that code.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

class BundleClickListener implements View.OnClickListener {
    final MyinfoActivity activity;

    BundleClickListener(MyinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, BundleActivity.class);
        activity.startActivityForResult(intent, 100);
    }
}
