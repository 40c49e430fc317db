/*
 * Opens the tapped row of StockRelatedInformationActivity's list in the news screen. The item type
 * and the title string are chosen from the adapter's data type. Nothing happens before the adapter
 * exists, for any data type other than 1 or 2, or when the item at the position is null.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockAnnouncement;
import com.calrodex.stock.bean.StockNews;
import com.calrodex.stock.util.ActivityNavigator;

class StockRelatedInfoItemClickListener implements AdapterView.OnItemClickListener {

    final StockRelatedInformationActivity activity;

    StockRelatedInfoItemClickListener(StockRelatedInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.adapter != null) {
            // data type 1 holds news, 2 holds announcements
            switch (activity.adapter.getDataType()) {
                case 1 :
                    // The cast follows the data type, so the adapter's items must match it. The
                    // position is passed unchanged to getItem.
                    StockNews.Item item = (StockNews.Item)activity.adapter.getItem(position);
                    if(item != null) ActivityNavigator.startNews(activity, activity.getString(R.string.title_news), item.url);
                    break;
                case 2:
                    StockAnnouncement.Item ann = (StockAnnouncement.Item)activity.adapter.getItem(position);
                    if(ann != null) ActivityNavigator.startNews(activity, activity.getString(R.string.stock_announcement), ann.url);
                    break;
            }
        }
    }
}
