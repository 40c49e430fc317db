/*
 * Loads one page of followed items into FavoriteActivity and advances the paging offset for the
 * next pull up.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FollowList;
import com.calrodex.stock.net.ApiCallback;

class FavoriteListCallback extends ApiCallback {
    final FavoriteActivity activity;
    final int offset;

    FavoriteListCallback(FavoriteActivity activity, Context context, Class<?> cls,
                         int offset) {
        super(context, cls);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onNetworkError() {
        activity.finishRefresh();
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            // items holds only the latest page, not the whole list.
            activity.items = ((FollowList) data).list;

            // offset 0 replaces the shown list; any other value appends the page.
            if (0 == offset) {
                activity.adapter.replaceItems(activity.items);
            } else {
                activity.adapter.addItems(activity.items);
            }

            // Example: a page of 20 at offset 0 leaves activity.offset at 20, and a following page
            // of 15 brings it to 35. An empty page leaves it unchanged.
            activity.offset += activity.items.size();
        }

        // Runs on null replies too, so the refresh indicator always stops.
        activity.finishRefresh();
    }
}
