/*
 * Tells the user a submitted purchase went through by showing a fixed toast on any result, even a
 * null one; the response is not read.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class IpoPurchaseDetailCallback extends ApiCallback {
    final StockIPOPurchaseDetailActivity activity;

    IpoPurchaseDetailCallback(StockIPOPurchaseDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object response) {
        ToastUtil.showToast("申购委托已经提交");
    }
}
