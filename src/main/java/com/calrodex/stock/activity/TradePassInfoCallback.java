/*
 * Shows the "info" string from a JSON reply through the activity's showMessage. Null results and
 * network errors are ignored, and a reply without that key passes null.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calrodex.stock.net.ApiCallback;

class TradePassInfoCallback extends ApiCallback {
    final TradePassActivity tradePassActivity;

    TradePassInfoCallback(TradePassActivity tradePassActivity, Context context) {
        super(context);
        this.tradePassActivity = tradePassActivity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            this.tradePassActivity.showMessage(JSON.parseObject((String) result).getString("info"));
        }
    }

}
