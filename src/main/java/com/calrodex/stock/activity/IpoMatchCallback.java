/*
 * Applies one page of IPO match results to the list, with the activity's positionStr as a paging
 * cursor. An empty cursor marks the response as a first page, which replaces the adapter's data;
 * otherwise the page is appended. The response's next cursor then decides whether scroll loading
 * stays on.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.text.TextUtils;

import com.calrodex.stock.bean.IPOMatchBean;
import com.calrodex.stock.net.ApiCallback;

class IpoMatchCallback extends ApiCallback {
    final StockIPOMatchActivity activity;

    IpoMatchCallback(StockIPOMatchActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    protected void onResponseComplete() {
        super.onResponseComplete();
        // Ends the pull-to-refresh indicator once the response is complete, after the base
        // handling.
        activity.finishRefresh();
    }

    @Override
    public void onResult(Object response) {
        if (response != null) {
            IPOMatchBean bean = (IPOMatchBean) response;
            if (activity.adapter != null) {
                // Read before positionStr is overwritten below, since it tells whether this
                // response was requested as a first page.
                if (TextUtils.isEmpty(activity.positionStr)) {
                    if (bean.lists != null) {
                        activity.adapter.setData(bean.lists);
                    }
                } else {
                    if (bean.lists != null) {
                        activity.adapter.appendData(bean.lists);
                    }
                }
                // A null or empty next_position_str turns scroll loading off, so after the last
                // page the list stops asking for more.
                activity.positionStr = bean.next_position_str;
                if (TextUtils.isEmpty(activity.positionStr)) {
                    activity.pullListView.setScrollLoadEnabled(false);
                } else {
                    activity.pullListView.setScrollLoadEnabled(true);
                }
            }
        }
    }
}
