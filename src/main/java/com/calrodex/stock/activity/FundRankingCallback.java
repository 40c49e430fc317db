/*
 * Fills FundRankingActivity's ranking list from a server page. A request at offset 0 replaces the
 * list, later offsets append, and the activity offset becomes the new item count. A null result
 * disables pull-up loading.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.StockRankingList;
import com.calrodex.stock.net.ApiCallback;

class FundRankingCallback extends ApiCallback {
    final FundRankingActivity activity;
    final int offset;

    FundRankingCallback(FundRankingActivity activity, Context context, Class _class, int offset) {
        super(context, _class);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            if (offset == 0) {
                activity.items.clear();
            }
            activity.items.addAll(((StockRankingList) result).lists);
            // For example, 20 items held plus 20 received gives offset 40 for the next pull-up.
            activity.offset = activity.items.size();
        } else {
            activity.refreshList.setPullLoadEnabled(false);
        }
        activity.rankingAdapter.notifyDataSetChanged();
        activity.finishLoading();
    }

    @Override
    public void onNetworkError() {
        activity.finishLoading();
    }
}
