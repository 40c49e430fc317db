/*
 * Routes a tap in the stock detail list by the adapter's item view type. Type 2 opens a news
 * item's url in NewsActivity, type 1 passes a viewpoint item to RecommendStockActivity under
 * "viewpoint", and type 3 opens an announcement url in NewsActivity with the stock announcement
 * string as its title. Other view types, and rows whose wrapped item is null, are ignored.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.CompanyDetailAdapter;

class StockDetailItemClickListener implements AdapterView.OnItemClickListener{

    final StockDetailActivity activity;

    StockDetailItemClickListener(StockDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The view type decides which CompanyDetailAdapter wrapper getItem returns, so each cast
        // below relies on one type mapping to one wrapper class; if that mapping changes, the
        // casts throw ClassCastException.
        int itemViewType = parent.getAdapter().getItemViewType(position);
        if (itemViewType == 2) {
            CompanyDetailAdapter.NewsItem item = (CompanyDetailAdapter.NewsItem) parent.getAdapter().getItem(position);
            if (item.item != null) {
                Intent intent = new Intent();
                intent.setClass(activity, NewsActivity.class);
                intent.putExtra("url", item.item.url);
                activity.startActivity(intent);
            }
        } else if (itemViewType == 1) {
            CompanyDetailAdapter.ViewpointItem item = (CompanyDetailAdapter.ViewpointItem) parent.getAdapter().getItem(position);
            if (item.item != null) {
                Intent intent = new Intent();
                intent.setClass(activity.context, RecommendStockActivity.class);
                // The viewpoint object itself goes into the intent, so its type has to be one that
                // putExtra accepts.
                intent.putExtra("viewpoint", item.item);
                activity.startActivity(intent);
            }
        } else if (itemViewType == 3) {
            CompanyDetailAdapter.AnnouncementItem item = (CompanyDetailAdapter.AnnouncementItem) parent.getAdapter().getItem(position);
            if (item.item != null) {
                Intent intent = new Intent();
                intent.setClass(activity, NewsActivity.class);
                // Only announcements get a title extra; news rows open NewsActivity with the url
                // alone.
                intent.putExtra("title", activity.getResources().getString(R.string.stock_announcement));
                intent.putExtra("url", item.item.url);
                activity.startActivity(intent);
            }
        }
    }
}
