/*
 * Once checkLogin passes, a tap runs animatePraise on the activity's attitudes icon and count for
 * this item, passing the tapped view along.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;

class ShareClickListener implements View.OnClickListener {
    private final TopicDetailActivity activity;
    private final WeiboItem item;

    ShareClickListener(TopicDetailActivity activity, WeiboItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkLogin()) activity.animatePraise(activity.attitudesIcon, activity.attitudesText, v, item);
    }
}
