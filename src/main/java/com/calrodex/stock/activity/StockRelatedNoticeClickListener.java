/*
 * Click handler bound to one announcement item in StockRelatedInformationActivity's adapter.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockAnnouncement;
import com.calrodex.stock.util.ActivityNavigator;

/**
 * Opens one announcement row in the news viewer.
 */
class StockRelatedNoticeClickListener implements View.OnClickListener {

    /**
     * The adapter is kept for its context, which is used both to start the viewer and to read the
     * title string.
     */
    final StockRelatedInformationActivity.InfoAdapter adapter;
    final StockAnnouncement.Item item;

    StockRelatedNoticeClickListener(StockRelatedInformationActivity.InfoAdapter adapter, StockAnnouncement.Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Every row gets the same announcement title, and only item.url differs per row.
        ActivityNavigator.startNews(adapter.context, adapter.context.getString(R.string.stock_announcement), item.url);
    }
}
