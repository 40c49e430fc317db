/*
 * Applies a loaded MyInfo profile to MyinfoActivity. The avatar value is loaded into avatarView
 * and also stored through User.saveAvatar with the application context. The description is set on
 * editMeView through setTextWithGravity. A null result and network errors leave the screen
 * unchanged.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.MyInfo;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ImageLoader;

class MyinfoProfileCallback extends ApiCallback {
    final MyinfoActivity activity;

    MyinfoProfileCallback(MyinfoActivity activity, Context context, Class<?> valueType) {
        super(context, valueType);

        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object result) {
        if (null != result) {
            MyInfo info = (MyInfo) result;
            ImageLoader.loadAvatar(activity.context, info.getAvatar(), activity.avatarView);
            User.saveAvatar(StockApp.getInstance().getApplicationContext(), info.getAvatar());
            activity.setTextWithGravity(activity.editMeView, info.getDescription());
        }
    }
}
