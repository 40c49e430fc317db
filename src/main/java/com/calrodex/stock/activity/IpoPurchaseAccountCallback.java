/*
 * Reads the account's purchasable amounts from a JSON string response and passes both to the
 * purchase screen as strings. Error code 8 shows the server's message in a dialog whose button
 * leads back to sign-in; any other error gets the base handling.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DialogUtils;

class IpoPurchaseAccountCallback extends ApiCallback {
    final StockIPOPurchaseActivity activity;

    IpoPurchaseAccountCallback(StockIPOPurchaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onError(int code, String message) {
        if(code == 8)
            DialogUtils.showDialog(activity, "", message, new IpoPurchaseErrorRetryListener(this));
        else {
            super.onError(code, message);
        }
    }


    @Override
    public void onResult(Object response) {
        if(response!=null){
            // The two values are passed as they arrive, without parsing; a missing key gives null.
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject((String)response);
            activity.setLimitNums(jsonObject.getString("shanghai_enable_amount"),
                    jsonObject.getString("shenzhen_enable_amount"));
        }
    }
}
