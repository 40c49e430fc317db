/*
 * Opens fund detail list rows in NewsActivity, chosen by the row's view type.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.FundDetailAdapter;

class FundDetailItemClickListener implements AdapterView.OnItemClickListener {
    final FundDetailActivity activity;

    FundDetailItemClickListener(FundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type comes from the list's own adapter, so position matches the same adapter used for
        // getItem below. Type 3 rows are news, type 4 are announcements, and any other type is
        // ignored.
        int type = parent.getAdapter().getItemViewType(position);
        if (type == 3) {
            FundDetailAdapter.NewsItem item = (FundDetailAdapter.NewsItem)
                    parent.getAdapter().getItem(position);
            // A row with no item behind it isn't opened.
            if (item.item != null) {
                Intent intent = new Intent();
                intent.setClass(activity, NewsActivity.class);
                intent.putExtra("url", item.item.url);
                activity.startActivity(intent);
            }
        } else if (type == 4) {
            FundDetailAdapter.AnnouncementItem item = (FundDetailAdapter.AnnouncementItem)
                    parent.getAdapter().getItem(position);
            if (item.item != null) {
                Intent intent = new Intent();
                intent.setClass(activity, NewsActivity.class);
                // Announcements get a title string from resources; news rows pass only the url.
                intent.putExtra("title", activity.getResources().getString(R.string.stock_announcement));
                intent.putExtra("url", item.item.url);
                activity.startActivity(intent);
            }
        }
    }
}
