/*
 * Merges a page of news or announcements into StockRelatedInformationActivity, choosing by the
 * activity's requestPath; any other path leaves the list untouched. The hasMore flag, as left by
 * the previous response, decides whether the page is added to or replaces the adapter's data. The
 * flag is then set from the page's more field, and offset grows by the page's item count.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.StockAnnouncement;
import com.calrodex.stock.bean.StockNews;
import com.calrodex.stock.net.ApiCallback;

class StockRelatedInfoDataCallback extends ApiCallback {
    final StockRelatedInformationActivity activity;
    StockRelatedInfoDataCallback(StockRelatedInformationActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    protected void onResponseComplete() {
        // Results and failures alike end the refresh.
        super.onResponseComplete();
        activity.finishRefresh();
    }

    @Override
    public void onResult(Object result) {

        if(result != null) {
            if("/usstock/stocknews".equals(activity.requestPath)) {
                StockNews news = (StockNews)result;
                // Pull-down clears hasMore before loading, so the first page after a refresh
                // replaces the data.
                if(activity.hasMore) activity.adapter.addNews(news);
                else activity.adapter.setNews(news);
                activity.hasMore = news.more;
                activity.offset += news.lists.size();
            } else if("/usstock/stockann".equals(activity.requestPath)) {
                StockAnnouncement ann = (StockAnnouncement)result;
                if(activity.hasMore) activity.adapter.addAnnouncements(ann);
                else activity.adapter.setAnnouncements(ann);
                activity.hasMore = ann.more;
                activity.offset += ann.lists.size();
            }
        }
    }
}
