/*
 * Delivers a page of historical yield rows to FundDetailActivity's adapter, tagged with 2 where
 * the net-value history passes 1. It adds the row count to hisYieldOffset so the next page request
 * continues after them.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FundHisYield;
import com.calrodex.stock.net.ApiCallback;

class FundHisYieldCallback extends ApiCallback {
    final FundDetailActivity activity;
    final int page;
    final boolean refresh;
    FundHisYieldCallback(FundDetailActivity activity, Context context, Class _class, int page, boolean refresh) {
        super(context, _class);
        this.activity = activity;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onResult(Object result) {
        activity.finishLoading();
        if (result != null) {
            activity.fundAdapter.setHisYield((FundHisYield) result, 2, page);
            if (((FundHisYield) result).lists != null && ((FundHisYield) result).lists.size() != 0) {
                // For example, an offset of 15 plus 15 new rows becomes 30; a null or empty list
                // leaves it unchanged.
                activity.hisYieldOffset = activity.hisYieldOffset + ((FundHisYield) result).lists.size();
            }
            // Without refresh the adapter is not rebuilt or redrawn here.
            if (refresh) {
                activity.fundAdapter.reloadItems();
                activity.fundAdapter.notifyDataSetChanged();
            }
        }
    }
}
