/*
 * Loads the account summary for CompetitionDetailActivity, then chains the positions and history
 * loads with the same offset.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.TaInfoAccount;
import com.calrodex.stock.net.ApiCallback;

class CompetitionDetailAccountCallback extends ApiCallback {
    final CompetitionDetailActivity activity;
    final int offset;

    CompetitionDetailAccountCallback(CompetitionDetailActivity activity, Context context,
                                     Class<?> cls,
                                     int offset) {
        super(context, cls);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            activity.taInfo = ((TaInfoAccount) data).account;

            // The header is added only on the first reply; later replies just rebind it, because
            // adding it again would stack a second header. The false argument makes it
            // unselectable.
            if (activity.listView.getHeaderViewsCount() == 0) {
                activity.listView.addHeaderView(activity.header.updateHeader(activity.taInfo),
                        null, false);
            } else {
                activity.header.updateHeader(activity.taInfo);
            }
        }
        // These loads run even when the reply is null, so a failed account fetch still refreshes
        // the lists.
        activity.loadPositions(offset);
        activity.loadHistory(offset);
        activity.onRefreshComplete();
    }

    @Override
    public void onNetworkError() {
        activity.onRefreshComplete();
    }
}
