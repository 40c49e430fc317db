/*
 * Click handler bound to one news item in StockRelatedInformationActivity's adapter.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockNews;
import com.calrodex.stock.util.ActivityNavigator;

/**
 * Opens one news row in the news viewer.
 */
class StockRelatedNewsClickListener implements View.OnClickListener {

    /**
     * The adapter is kept for its context, which is used both to start the viewer and to read the
     * title string.
     */
    final StockRelatedInformationActivity.InfoAdapter adapter;
    final StockNews.Item item;

    StockRelatedNewsClickListener(StockRelatedInformationActivity.InfoAdapter adapter, StockNews.Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Every row gets the same generic news title, and only item.url differs per row.
        ActivityNavigator.startNews(adapter.context, adapter.context.getString(R.string.title_news), item.url);
    }
}
