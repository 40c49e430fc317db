/*
 * Receives the financing account assets for CapAddMoneyActivity, keeps them on the activity and
 * shows them.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FinancingAccountAssets;
import com.calrodex.stock.net.ApiCallback;

class AccountAssetsCallback extends ApiCallback {
    final CapAddMoneyActivity activity;

    AccountAssetsCallback(CapAddMoneyActivity activity, Context context, Class<?> clz) {
        super(context, clz);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // A null result leaves the earlier assets field and the display as they were.
        if (result != null) {
            activity.accountAssets = (FinancingAccountAssets) result;
            activity.showAccountAssets(activity.accountAssets);
        }
    }
}
