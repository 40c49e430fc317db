/*
 * Stores the created earnest order on the add-money screen and starts paying it at once.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FinanceOrder;
import com.calrodex.stock.net.ApiCallback;

/**
 * The new earnest order goes straight on to payment.
 */
class EarnestAddCallback extends ApiCallback {
    final CapAddMoneyActivity activity;

    /**
     * The clz given to the base callback must be FinanceOrder, because onResult casts the result
     * to it.
     */
    EarnestAddCallback(CapAddMoneyActivity activity, Context context, Class<?> clz) {
        super(context, clz);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // A null result stores nothing and starts no payment.
        if (result != null) {
            activity.financeOrder = (FinanceOrder) result;
            activity.payOrder(activity.financeOrder);
        }
    }
}
