/*
 * Handles the reply to the trade-password login. When the JSON carries "real_account_id", it shows
 * the reply's "msg_info" text, saves the id to shared preferences, sets the position fragment's
 * static refresh flag and closes the activity. Replies without that key, null results and network
 * errors do nothing.
 */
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

    RealAccountCallback(TradePassActivity tradePassActivity, Context context) {
        super(context);
        this.tradePassActivity = tradePassActivity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            JSONObject json = JSON.parseObject((String) result);
            if (json.containsKey("real_account_id")) {
                String accountId = json.getString("real_account_id");
                ToastUtil.showTextViewToast(json.getString("msg_info"), StockApp.getInstance().getApplicationContext());
                // commit() writes synchronously, so the id is stored before the flag is set and
                // the activity finishes.
                StockApp.getInstance().getPrefs().edit().putString("real_account_id", accountId).commit();
                ActPositionFragment.shouldRefresh = true;
                this.tradePassActivity.finish();
            }
        }
    }
}
