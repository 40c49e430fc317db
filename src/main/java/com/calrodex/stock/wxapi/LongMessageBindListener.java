/*
 * Button handler for the short-text result dialog that offers phone binding. It clears the shared
 * dialog flag, opens BundleActivity, and then closes the payment activity.
 */
package com.calrodex.stock.wxapi;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.BundleActivity;

final class LongMessageBindListener implements View.OnClickListener {
    private final WXPayEntryActivity activity;

    LongMessageBindListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The flag is static and outlives this activity, so it must be cleared here or later
        // payment results would show no dialog.
        WXPayEntryActivity.dialogShown = false;
        Intent intent = new Intent();
        intent.setClass(activity, BundleActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
