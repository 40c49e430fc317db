/*
 * Passes the loaded GenusLivingNowData to MyinfoActivity.showTeacherInfo. The empty override
 * swallows network errors. The result is cast without a null check, so showTeacherInfo can receive
 * null.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.GenusLivingNowData;
import com.calrodex.stock.net.ApiCallback;

class MyinfoLoadCallback extends ApiCallback {
    final MyinfoActivity activity;

    MyinfoLoadCallback(MyinfoActivity activity, Context context, Class<?> valueType) {
        super(context, valueType);

        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object result) {
        GenusLivingNowData nowData = (GenusLivingNowData) result;
        activity.showTeacherInfo(nowData);
    }
}
