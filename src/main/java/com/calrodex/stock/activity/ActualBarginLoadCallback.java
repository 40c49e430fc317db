/*
 * Handles the reply to ActualBarginActivity's list request. It stores the next-page cursor on the
 * activity and merges today's rows and history rows into one list. Pull-up loading is enabled only
 * while that cursor is non-empty. The activity's loading flag, set by ActualBarginRefreshListener
 * before each request, decides whether rows are appended or replaced.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calrodex.stock.bean.BusinessQry;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

class ActualBarginLoadCallback extends ApiCallback {
    final ActualBarginActivity activity;

    ActualBarginLoadCallback(ActualBarginActivity activity, Context context, Class mClz) {
        super(context, mClz);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            BusinessQry qry = (BusinessQry) obj;
            // An empty or null cursor here disables pull-up loading below.
            activity.positionStr = qry.next_position_str;
            // The list is rebuilt on every reply, so today's rows always come before history rows.
            qry.lists = new ArrayList<>();

            if (qry.today != null) {
                qry.lists.addAll(qry.today);
            }

            if (qry.history != null) {
                qry.lists.addAll(qry.history);
            }

            if (TextUtils.isEmpty(activity.positionStr)) {
                activity.refreshListView.setPullLoadEnabled(false);
            } else {
                activity.refreshListView.setPullLoadEnabled(true);
            }

            if (activity.loading) {
                activity.adapter.appendStocks(qry, activity.hasMore);
            } else {
                activity.adapter.replaceStocks(qry, activity.hasMore);
            }
        }
        // This runs even when obj is null, so a failed or empty reply still shows the hint when
        // the adapter has no rows.
        activity.hintView.setVisibility(activity.adapter.isEmpty() ? View.VISIBLE : View.GONE);
        activity.onLoadComplete();
    }
}
