/*
 * Applies a secrets info response to the info screen. It stores the bean, sets the button state,
 * shows or hides part of the header, and refreshes the header and list. The refresh indicator ends
 * on success and on error alike.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.SecretsInfoBean;
import com.calrodex.stock.net.ApiCallback;

class SecretsInfoCallback extends ApiCallback {
    final SecretsInfoActivity activity;

    SecretsInfoCallback(SecretsInfoActivity activity, Context context, Class<?> cls) {
        super(context, cls);
        this.activity=activity;
    }

    @Override
    protected void onError(int errCode, String msg) {
        super.onError(errCode, msg);
        activity.setRefreshComplete();
    }

    @Override
    public void onResult(Object result) {
        activity.setRefreshComplete();
        if (result != null) {
            // The stored bean is read later by the pre-payment and risk evaluation flows in this
            // package.
            activity.mSecretsInfoBean= (SecretsInfoBean) result;
            activity.initButtonState(activity.mSecretsInfoBean );
            // A null or empty wonderful_viewport hides that header part, while one or more entries
            // show it.
            if (activity.mSecretsInfoBean .wonderful_viewport == null || activity.mSecretsInfoBean .wonderful_viewport.size()==0){
                activity.mHeader.setPartVisible(View.GONE);
            }else{
                activity.mHeader.setPartVisible(View.VISIBLE);
            }
            activity.mHeader.updateHeader(activity.mSecretsInfoBean );
            activity.mAdapter.setDate(activity.mSecretsInfoBean );
        }
    }
}
