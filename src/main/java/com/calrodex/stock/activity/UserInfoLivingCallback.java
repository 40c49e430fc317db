package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.GenusLivingNowData;
import com.calrodex.stock.net.ApiCallback;

class UserInfoLivingCallback extends ApiCallback {
    final UserInfoActivity userInfoActivity;

    UserInfoLivingCallback(UserInfoActivity userInfoActivity, Context paramContext, Class paramClass) {
        super(paramContext, paramClass);
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public void onNetworkError() {
    }

    /**
     * The result goes to showTeacherInfo unchecked, so a null reaches it too. Network errors are
     * ignored.
     */
    @Override
    public void onResult(Object paramObject) {
        GenusLivingNowData localGenusLivingNowData = (GenusLivingNowData) paramObject;
        this.userInfoActivity.showTeacherInfo(localGenusLivingNowData);
    }
}
