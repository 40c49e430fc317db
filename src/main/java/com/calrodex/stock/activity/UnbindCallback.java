/*
 * Handles the unbind step before a password submit: errors and failures hide the progress before
 * the default handling, while success saves the broker's account as the real account id and then
 * continues with submitPassword.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiCallback;

/**
 * 换绑回调处理
 *
 */
class UnbindCallback extends ApiCallback {
    final ActualPassWordActivity activity;

    UnbindCallback(ActualPassWordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onError(int code, String msg) {
        activity.hideProgress();
        super.onError(code, msg);
    }

    @Override
    protected void onFailure() {
        activity.hideProgress();
        super.onFailure();
    }

    @Override
    public void onResult(Object obj) {
        //保存交易账户id
        StockApp.getInstance().saveRealAccountId(activity.broker.account);
        //继续后续密码提交操作
        activity.submitPassword();
    }
}
