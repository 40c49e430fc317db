/*
 * Handles the reply to an entrust revoke request from TradeCancelFragment. A result shows a
 * success toast and calls loadEntrusts(0) to reload the list. A network error is ignored silently.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

class CancelOrderCallback extends ApiCallback {
    final TradeCancelFragment tradeFragment;

    CancelOrderCallback(TradeCancelFragment tradeFragment, Context context, Class dataType) {
        super(context, dataType);
        this.tradeFragment = tradeFragment;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object data) {
        Toast.makeText(tradeFragment.getActivity(), "撤单成功", Toast.LENGTH_SHORT).show();
        tradeFragment.loadEntrusts(0);
    }
}
