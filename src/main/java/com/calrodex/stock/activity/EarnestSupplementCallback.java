/*
 * Stores the earnest supplement on the add-money screen and shows it there.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FinancingEarnestSupplement;
import com.calrodex.stock.net.ApiCallback;

class EarnestSupplementCallback extends ApiCallback {
    final CapAddMoneyActivity activity;

    EarnestSupplementCallback(CapAddMoneyActivity activity, Context context, Class<?> clz) {
        super(context, clz);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // A null result leaves the earlier supplement and its display as they were. The clz must
        // be FinancingEarnestSupplement for the cast to hold.
        if (result != null) {
            activity.earnestSupplement = (FinancingEarnestSupplement) result;
            activity.showEarnestSupplement(activity.earnestSupplement);
        }
    }
}
