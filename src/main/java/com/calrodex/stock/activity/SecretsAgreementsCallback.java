/*
 * Loads the agreement list into the agreements screen and stops its refresh indicator both on a
 * result and on an error. Because of this, an error response also ends the spinner.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.SecretsAgreementsBean;
import com.calrodex.stock.net.ApiCallback;

class SecretsAgreementsCallback extends ApiCallback {
    final SecretsAgreementsActivity activity;

    SecretsAgreementsCallback(SecretsAgreementsActivity activity, Context context, Class<?> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    protected void onError(int errCode, String msg) {
        super.onError(errCode, msg);
        activity.stopRefresh();
    }

    @Override
    public void onResult(Object result) {
        activity.stopRefresh();
        // An empty lists shows the empty view with its no-agreements text, and any other size
        // hides it. The adapter gets the whole bean in both cases.
        if (result != null) {
            SecretsAgreementsBean mSecretsAgreementsBean= (SecretsAgreementsBean) result;
            if (mSecretsAgreementsBean.lists.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyView.setText("暂无相关协议");
            }else{
                activity.emptyView.setVisibility(View.GONE);
            }
            activity.adapter.setData(mSecretsAgreementsBean);
        }
    }
}
