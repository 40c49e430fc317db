/*
 * Passes the pay agreement response, cast to PayAgreementBean, to the activity's showAgreement. A
 * null response does nothing.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.PayAgreementBean;
import com.calrodex.stock.net.ApiCallback;

// 获取支付协议地址
class PayAgreementCallback extends ApiCallback {
    final SecretsOrderConfirmActivity activity;

    /**
     * responseType goes to ApiCallback and must match PayAgreementBean, because onResult casts to
     * it.
     */
    PayAgreementCallback(SecretsOrderConfirmActivity activity, Context context, Class responseType) {
        super(context, responseType);
        this.activity = activity;
    }

    @Override
    public void onResult(Object ret) {
        if (ret != null) {
            final PayAgreementBean payAgreementBean = (PayAgreementBean) ret;
            activity.showAgreement(payAgreementBean);
        }
    }
}
