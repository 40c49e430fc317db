/*
 * Hands a page of fund news to FundDetailActivity's adapter and advances newsOffset by the page
 * size.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.FundNews;
import com.calrodex.stock.net.ApiCallback;

class FundNewsCallback extends ApiCallback {

    final FundDetailActivity activity;
    final int page;
    final boolean refresh;

    FundNewsCallback(FundDetailActivity activity, Context context, Class<?> cls, int page,
                     boolean refresh) {
        super(context, cls);
        this.activity = activity;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onResult(Object data) {
        // Loading ends before the null check, so it stops for any reply.
        activity.finishLoading();
        if (data != null) {
            activity.fundAdapter.setNews((FundNews) data, page);
            // Example: newsOffset 10 and a page of 10 gives 20; a null or empty list leaves it
            // unchanged.
            if (((FundNews) data).lists != null && ((FundNews) data).lists.size() != 0) {
                activity.newsOffset += ((FundNews) data).lists.size();
            }
            // Only a refresh rebuilds and redraws the rows; otherwise setNews alone receives the
            // page.
            if (refresh) {
                activity.fundAdapter.reloadItems();
                activity.fundAdapter.notifyDataSetChanged();
            }
        }
    }
}
