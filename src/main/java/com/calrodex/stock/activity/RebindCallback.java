/*
 * After a successful rebind request it clears the stored real account id, closes any dialog, tells
 * the user to bind again, opens the broker binding screen for the same broker and finishes the
 * password activity.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ToastUtil;

/**
 * 重新绑定回调处理
 *
 */
class RebindCallback extends ApiCallback {
    final ActualPassWordActivity activity;

    RebindCallback(ActualPassWordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        StockApp.getInstance().saveRealAccountId("");
        if (null != activity.dialog)
            activity.dialog.dismiss();
        ToastUtil.showCenteredToast("请重新绑定");
        ActivityNavigator.startBindBroker(activity, activity.broker);
        activity.finish();
    }
}
