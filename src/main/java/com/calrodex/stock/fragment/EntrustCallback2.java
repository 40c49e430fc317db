/*
 * Completes an order submission started by TradeFragment2. Every outcome (error, failure, network
 * error or result) clears the fragment's submitting flag and re-enables its buy button, so another
 * order can be placed. Only a non-null result shows the success toast and calls resetAfterOrder.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

class EntrustCallback2 extends ApiCallback {
    final TradeFragment2 buyFragment;
    final int volume;

    public EntrustCallback2(TradeFragment2 buyFragment, Context context, Class dataType, int volume) {
        super(context, dataType);
        this.buyFragment = buyFragment;
        this.volume = volume;
    }

    @Override
    protected void onError(int errorCode, String errorDesc) {
        // The superclass's error handling runs first, then the button is unlocked.
        super.onError(errorCode, errorDesc);
        buyFragment.submitting = false;
        buyFragment.buyButton.setEnabled(true);
    }

    @Override
    protected void onFailure() {
        super.onFailure();
        buyFragment.submitting = false;
        buyFragment.buyButton.setEnabled(true);
    }

    @Override
    public void onNetworkError() {
        buyFragment.submitting = false;
        buyFragment.buyButton.setEnabled(true);
    }

    @Override
    public void onResult(Object data) {
        // A null result still unlocks the button below, but it shows no toast and skips
        // resetAfterOrder.
        if (data != null) {
            Toast.makeText(buyFragment.getActivity(), "委托成功", Toast.LENGTH_SHORT).show();
            // The volume given at submit time is passed to resetAfterOrder.
            buyFragment.resetAfterOrder(volume);
        }
        buyFragment.submitting = false;
        buyFragment.buyButton.setEnabled(true);
    }
}
