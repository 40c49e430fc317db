/*
 * Opens the fund detail screen for one ranking item when its row is tapped, passing the item's
 * code and name with the ranking adapter's context.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.StockRankingList;
import com.calrodex.stock.util.ActivityNavigator;

class RankingClickListener2 implements android.view.View.OnClickListener {

    final StockRankingAdapter adapter;
    final StockRankingList.Item item;

    RankingClickListener2(StockRankingAdapter adapter, StockRankingList.Item item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view)
    {
        ActivityNavigator.startFundDetail(adapter.context, item.code, item.name);
    }
}
