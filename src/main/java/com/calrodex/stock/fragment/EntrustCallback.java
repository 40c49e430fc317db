/*
 * Handles the reply to an order submission. Error, failure and result each clear orderSubmitting
 * and re-enable the buy button, so the user can submit again whatever the outcome. Only a non-null
 * result logs the reply under the "trade" tag, shows the submitted toast and clears the form
 * through clearAll.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DebugLog;

class EntrustCallback extends ApiCallback {
    final ActualTradeFragment fragment;

    EntrustCallback(ActualTradeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onError(int status, String error) {
        super.onError(status, error);
        fragment.orderSubmitting = false;
        fragment.buyButtonView.setEnabled(true);
    }

    @Override
    protected void onFailure() {
        super.onFailure();
        fragment.orderSubmitting = false;

        fragment.buyButtonView.setEnabled(true);
    }

    @Override
    public void onResult(Object res) {

        if (res != null) {
            DebugLog.logTagged("trade", res.toString());
            Toast.makeText(fragment.getActivity(), "委托已提交", Toast.LENGTH_SHORT).show();
            fragment.clearAll();
        }
        fragment.orderSubmitting = false;
        fragment.buyButtonView.setEnabled(true);
    }
}
