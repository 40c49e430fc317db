/*
 * Button handler for the short-text result dialog. It clears the static dialogShown flag so that
 * later results can show dialogs again, then closes the payment activity.
 */
package com.calrodex.stock.wxapi;

import android.view.View;

final class ShortMessageCloseListener implements View.OnClickListener {
    private final WXPayEntryActivity activity;

    ShortMessageCloseListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        WXPayEntryActivity.dialogShown = false;
        activity.finish();
    }
}
