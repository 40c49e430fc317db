/*
 * Reads the login status from the response JSON and shows the login layout only when status equals
 * 1; any other value, or a missing status read as 0, hides it.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.calrodex.stock.net.ApiCallback;

/**
 * 登陆状态回调处理
 *
 */
class TradeManualStatusCallback extends ApiCallback {
    final ActualTradeManualActivity activity;

    TradeManualStatusCallback(ActualTradeManualActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Network errors leave the layout as it was.
     */
    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object obj) {
        try {
            JSONObject result = new JSONObject(obj.toString());
            int loginStatus = result.optInt("status");
            if (loginStatus == 1) {
                activity.loginLayout.setVisibility(View.VISIBLE);
            } else {
                activity.loginLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
