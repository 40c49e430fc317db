/*
 * Passes the parsed live-broadcast data for a user to the user info screen's showTeacherInfo.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.GenusLivingNowData;
import com.calrodex.stock.net.ApiCallback;

class UserInfoLivingCallback extends ApiCallback {
    final UserInfoActivity userInfoActivity;

    UserInfoLivingCallback(UserInfoActivity userInfoActivity, Context context, Class dataClass) {
        super(context, dataClass);
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public void onNetworkError() {
    }

    /**
     * A null result is skipped; any other result goes to showTeacherInfo. Network errors are
     * ignored.
     */
    @Override
    public void onResult(Object result) {
        // A null result casts to null without error, so the check below handles it.
        GenusLivingNowData livingData = (GenusLivingNowData) result;
        if (livingData == null) {
            return;
        }
        this.userInfoActivity.showTeacherInfo(livingData);
    }
}
