/*
 * Loads the account's purchasable amounts for the purchase detail screen and stores them on the
 * activity as integers. It then gives the adapter today's list, after the limits are in place.
 * Error code 8 shows a dialog whose button clears the trade session and leads to sign-in.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DialogUtils;

class IpoPurchaseDetailAccountCallback extends ApiCallback {
    final StockIPOPurchaseDetailActivity activity;

    IpoPurchaseDetailAccountCallback(StockIPOPurchaseDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onError(int code, String message) {
        if(code == 8)
            DialogUtils.showDialog(activity, "", message, new IpoPurchaseDetailErrorRetryListener(this));
        else {
            super.onError(code, message);
        }
    }

    @Override
    public void onResult(Object response) {
        if (response != null) {
            com.alibaba.fastjson.JSONObject result = JSON.parseObject((String) response);

            String sh = result.getString("shanghai_enable_amount");
            // parseInt throws if the value is missing or is not an integer.
            activity.shApplyVolume = Integer.parseInt(sh);

            String sz = result.getString("shenzhen_enable_amount");
            activity.szApplyVolume = Integer.parseInt(sz);

            if (activity.adapter != null) {
                // Requires activity.today to be set already, which IpoPurchaseCallback-style
                // loading provides on the earlier screen.
                activity.adapter.setItems(activity.today.lists);
            }
        }
    }
}
