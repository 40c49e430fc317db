/*
 * Merges one page of ranking data into StockRankingActivity's shared items list, casting by the
 * activity's itemClass. It then refreshes the adapter and stops the refresh indicator. A page
 * requested at offset zero replaces the list, and later pages are appended.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.StockAmount;
import com.calrodex.stock.bean.StockAmplitude;
import com.calrodex.stock.bean.StockRankingList;
import com.calrodex.stock.bean.StockTurnover;
import com.calrodex.stock.net.ApiCallback;

/**
 * Fills the ranking list with one page, the one requested at offset.
 */
class StockRankingDataCallback extends ApiCallback {

    final StockRankingActivity activity;
    final int offset;

    StockRankingDataCallback(StockRankingActivity activity, Context context, Class clazz, int offset) {
        super(context, clazz);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onResult(Object result) {
        if(result != null) {
            if(offset == 0) activity.items.clear();
            if(activity.itemClass == StockRankingList.class) {
                activity.items.addAll(((StockRankingList)result).lists);
            } else if(activity.itemClass == StockTurnover.class) {
                activity.items.addAll(((StockTurnover)result).lists);
            } else if(activity.itemClass == StockAmplitude.class) {
                activity.items.addAll(((StockAmplitude)result).lists);
            } else if(activity.itemClass == StockAmount.class) {
                activity.items.addAll(((StockAmount)result).lists);
            }
            // pageOffset is set from the size rather than added to, so it always equals the rows
            // held. For example, 20 rows plus a 20-row page gives 40.
            activity.pageOffset = activity.items.size();
        } else {
            // A null result is treated as the end of data, and pull-up loading is turned off.
            activity.pullListView.setPullLoadEnabled(false);
        }
        activity.adapter.notifyDataSetChanged();
        activity.finishRefresh();
    }

    @Override
    public void onNetworkError() {
        activity.finishRefresh();
    }
}
