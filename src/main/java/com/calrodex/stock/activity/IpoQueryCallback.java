/*
 * Shows the user's IPO query results as one list, paged with the activity's positionStr cursor. In
 * each response the secuipo entries come first and the lucky entries after them. An empty cursor
 * marks a first page, which replaces the list; otherwise the entries are appended. Error code 8
 * opens a dialog that leads to sign-in.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.text.TextUtils;

import com.calrodex.stock.bean.LuckIPO;
import com.calrodex.stock.bean.LuckListBean;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

class IpoQueryCallback extends ApiCallback {
    final StockIPOQuerySuccessActivity activity;

    IpoQueryCallback(StockIPOQuerySuccessActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    protected void onError(int code, String message) {
        if (code == 8) {
            DialogUtils.showDialog(activity, "", message, new IpoQueryErrorRetryListener(this));
        } else {
            super.onError(code, message);
        }
    }

    @Override
    public void onResult(Object response) {
        if (response != null) {
            LuckListBean bean = (LuckListBean) response;
            List<LuckIPO> all = new ArrayList<LuckIPO>();
            // A null or empty list is skipped, so a page can add nothing at all.
            if (bean.secuipo != null && bean.secuipo.size() > 0)
                all.addAll(bean.secuipo);
            if (bean.lucky != null && bean.lucky.size() > 0)
                all.addAll(bean.lucky);

            if (activity.adapter != null) {
                if (TextUtils.isEmpty(activity.positionStr)) {
                    activity.adapter.setItems(all);
                } else {
                    activity.adapter.addItems(all);
                }
                // The cursor moves on only when the adapter exists, but the scroll loading below
                // is set from it either way. A missing next_position_str turns scroll loading off.
                activity.positionStr = bean.next_position_str;
            }
            if (TextUtils.isEmpty(activity.positionStr)) {
                activity.pullListView.setScrollLoadEnabled(false);
            } else {
                activity.pullListView.setScrollLoadEnabled(true);
            }
        }
    }
}
