package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.StockRankingList;
import com.calrodex.stock.util.ActivityNavigator;

/**
 * Opens the fund detail screen for one ranking row, using the adapter's context.
 */
class RankingClickListener2 implements android.view.View.OnClickListener {

    final StockRankingAdapter adapter;
    final StockRankingList.Item item;

    RankingClickListener2(StockRankingAdapter rankingadapter, StockRankingList.Item item1)
    {
        adapter = rankingadapter;
        item = item1;
    }

    public void onClick(View view)
    {
        // The item is captured at bind time.
        ActivityNavigator.startFundDetail(adapter.context, item.code, item.name);
    }
}
