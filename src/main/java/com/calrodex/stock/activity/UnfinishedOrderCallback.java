/*
 * Stores the parsed FinanceOrder reply on CapAddMoneyActivity and shows it.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FinanceOrder;
import com.calrodex.stock.net.ApiCallback;

class UnfinishedOrderCallback extends ApiCallback {
    final CapAddMoneyActivity activity;

    UnfinishedOrderCallback(CapAddMoneyActivity activity, Context context, Class<?> clz) {
        super(context, clz);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            // The field is set before showOrderInfo runs. A null reply leaves the earlier order in
            // place.
            activity.financeOrder = (FinanceOrder) result;
            activity.showOrderInfo(activity.financeOrder);
        }
    }
}
