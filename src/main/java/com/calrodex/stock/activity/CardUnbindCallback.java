/*
 * Handles the unbind reply by toasting that the card was unbound, returning RESULT_OK and closing
 * the card screen.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

/**
 * RESULT_OK tells the wallet screen to reload the account.
 */
class CardUnbindCallback extends ApiCallback {
    final CapCardActivity activity;

    CardUnbindCallback(CapCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // The result value is never inspected here.
        activity.showToast("银行卡已解绑");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
