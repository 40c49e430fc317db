/*
 * Delivers a page of historical net-value rows to FundDetailActivity's adapter, tagged with 1
 * where the yield history passes 2. It adds the row count to hisNetOffset for the next page
 * request.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FundHisNet;
import com.calrodex.stock.net.ApiCallback;

class FundHisNetCallback extends ApiCallback {
    final FundDetailActivity activity;
    final int page;
    final boolean refresh;
    FundHisNetCallback(FundDetailActivity activity, Context context, Class _class, int page, boolean refresh) {
        super(context, _class);
        this.activity = activity;
        this.page = page;
        this.refresh = refresh;
    }


    @Override
    public void onResult(Object result) {
        activity.finishLoading();
        if (result != null) {
            activity.fundAdapter.setHisNet((FundHisNet) result, 1, page);
            if (((FundHisNet) result).lists != null && ((FundHisNet) result).lists.size() != 0) {
                // For example, an offset of 0 followed by a page of 20 rows gives 20; an empty
                // page keeps the offset.
                activity.hisNetOffset = activity.hisNetOffset + ((FundHisNet) result).lists.size();
            }
            // Only a refresh load rebuilds the adapter items and notifies the list from this
            // callback.
            if (refresh) {
                activity.fundAdapter.reloadItems();
                activity.fundAdapter.notifyDataSetChanged();
            }
        }
    }
}
