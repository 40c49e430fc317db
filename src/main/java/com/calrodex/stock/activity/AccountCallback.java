/*
 * Parses a cap account reply for CapCardBindActivity and hands it to the activity's setCapAccount.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calrodex.stock.bean.CapAccount;
import com.calrodex.stock.net.ApiCallback;

/**
 * Stores the account again so the new card is known app-wide.
 */
class AccountCallback extends ApiCallback {
    final CapCardBindActivity activity;

    AccountCallback(CapCardBindActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // A null result changes nothing. fastjson parses the reply from its string form, so any
        // result type works as long as its toString is the account JSON.
        if (result != null) {
            activity.setCapAccount(JSON.parseObject(result.toString(), CapAccount.class));
        }
    }
}
