/*
 * Takes the teacher's live status response as GenusLivingNowData and hands it, together with the
 * activity's current secretsInfo, to showTeacherInfo on the order confirm screen. Network errors
 * are ignored.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.GenusLivingNowData;
import com.calrodex.stock.net.ApiCallback;

class LivingNowCallback extends ApiCallback {
    final SecretsOrderConfirmActivity activity;

    LivingNowCallback(SecretsOrderConfirmActivity activity, Context context, Class responseType) {
        super(context, responseType);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object data) {
        GenusLivingNowData teacherBean = (GenusLivingNowData) data;
        activity.showTeacherInfo(activity.secretsInfo,teacherBean);
    }
}
