/*
 * Merges one page of related items into StockRelativeInfoActivity, choosing the branch by the
 * activity's type and by whether this request began at offset zero. A first page either builds the
 * StockDetailAdapter and attaches it to the list view, or replaces the adapter's data if one
 * already exists. A later page is appended to the existing adapter. In every matched branch the
 * activity's offset grows by the page's item count, so the next pull-up asks for the rows after
 * those already shown.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.adapter.StockDetailAdapter;
import com.calrodex.stock.bean.StockAnnouncement;
import com.calrodex.stock.bean.StockNews;
import com.calrodex.stock.bean.StockViewPoint;
import com.calrodex.stock.net.ApiCallback;

/**
 * Loads one page of viewpoints, news or announcements for the stock, from the offset
 * requestOffset.
 */
class RelativeInfoDataCallback extends ApiCallback {
    final StockRelativeInfoActivity activity;
    /**
     * This is the offset the request was sent with, captured at creation. It decides replace
     * versus append, whatever the activity's offset is now.
     */
    final int requestOffset;
    RelativeInfoDataCallback(StockRelativeInfoActivity activity, Context context, Class clazz, int requestOffset) {
        super(context, clazz);
        this.activity = activity;
        this.requestOffset = requestOffset;
    }
    @Override
    public void onNetworkError() {
        // A network failure only stops the refresh indicator. Offset and list stay as they were,
        // so the same page can be asked for again.
        activity.finishRefresh();
    }

    // type 0 is viewpoints, 1 news, 2 announcements
    @Override
    public void onResult(Object result) {
        // The refresh ends before the null check, so an empty result also hides the indicator.
        activity.finishRefresh();
        if(result != null) {
            // A type other than 0, 1 or 2 matches no branch and leaves both the list and the
            // offset unchanged.
            if(requestOffset == 0) {
                if(activity.type == 1) {
                    StockNews news = (StockNews)result;
                    if(activity.adapter == null) {
                        activity.adapter = new StockDetailAdapter(activity, news, activity.name, activity.code);
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.setNews(news);
                    }
                    // The offset grows by rows received. For example, 15 news items after a reset
                    // to 0 leave offset at 15.
                    activity.offset += news.lists.size();
                } else if(activity.type == 0) {
                    StockViewPoint vps = (StockViewPoint)result;
                    if(activity.adapter == null) {
                        activity.adapter = new StockDetailAdapter(activity, vps, activity.name, activity.code);
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.setViewPoints(vps);
                    }
                    activity.offset += vps.lists.size();
                } else if(activity.type == 2) {
                    StockAnnouncement anns = (StockAnnouncement)result;
                    if(activity.adapter == null) {
                        activity.adapter = new StockDetailAdapter(activity, anns, activity.name, activity.code);
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.setAnnouncements(anns);
                    }
                    activity.offset += anns.lists.size();
                }
            } else {
                // Later pages rely on the adapter that an earlier first page created.
                if(activity.type == 1) {
                    StockNews news = (StockNews)result;
                    activity.adapter.appendNews(news);
                    activity.offset += news.lists.size();
                } else if(activity.type == 0) {
                    StockViewPoint vps = (StockViewPoint)result;
                    activity.adapter.appendViewPoints(vps);
                    activity.offset += vps.lists.size();
                } else if(activity.type == 2) {
                    StockAnnouncement anns = (StockAnnouncement)result;
                    activity.adapter.appendAnnouncements(anns);
                    activity.offset += anns.lists.size();
                }
            }
        }
    }
}
