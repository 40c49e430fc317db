/*
 * Click handler bound to one announcement item: a tap opens the item's URL in the news screen,
 * titled with the stock announcement string resource and started from the adapter's context.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockAnnouncement;
import com.calrodex.stock.util.ActivityNavigator;

class AnnouncementItemClickListener implements View.OnClickListener {

    final StockRelatedInformationActivity.InfoAdapter adapter;
    final StockAnnouncement.Item item;

    AnnouncementItemClickListener(StockRelatedInformationActivity.InfoAdapter adapter, StockAnnouncement.Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startNews(adapter.context, adapter.context.getResources().getString(R.string.stock_announcement), item.url);
    }
}
