/*
 * A Handler that closes TradeFragment2's confirm dialog when it gets a message whose what is 1. It
 * ignores any other message, and it also does nothing when the dialog is null.
 */
package com.calrodex.stock.fragment;

import android.os.Handler;
import android.os.Message;

/** 自动消失弹窗 **/
class DialogDismissHandler extends Handler {
    final TradeFragment2 buyFragment;

    DialogDismissHandler(TradeFragment2 buyFragment) {
        this.buyFragment = buyFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1 && buyFragment.confirmDialog != null) {
            buyFragment.confirmDialog.dismiss();
        }
    }
}
