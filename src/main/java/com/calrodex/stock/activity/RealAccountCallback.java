package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.fragment.ActPositionFragment;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class RealAccountCallback extends ApiCallback {
    final TradePassActivity tradePassActivity;

    RealAccountCallback(TradePassActivity tradePassActivity, Context paramContext) {
        super(paramContext);
        this.tradePassActivity = tradePassActivity;
    }

    @Override
    public void onNetworkError() {
    }

    /**
     * Built without a result class, so the response arrives as a raw JSON string. Nothing happens
     * unless it holds real_account_id.
     */
    @Override
    public void onResult(Object paramObject) {
        if (paramObject != null) {
            JSONObject localJSONObject = JSON.parseObject((String) paramObject);
            if (localJSONObject.containsKey("real_account_id")) {
                String str = localJSONObject.getString("real_account_id");
                ToastUtil.showTextViewToast(localJSONObject.getString("msg_info"), StockApp.getInstance().getApplicationContext());
                // commit writes synchronously, so the id is stored before the screen finishes.
                StockApp.getInstance().getPrefs().edit().putString("real_account_id", str).commit();
                // The flag is raised before finishing so ActPositionFragment can see it should
                // refresh.
                ActPositionFragment.shouldRefresh = true;
                this.tradePassActivity.finish();
            }
        }
    }
}
