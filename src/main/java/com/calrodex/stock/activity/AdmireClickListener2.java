/*
 * Click handler that runs the header holder's admire action for one WeiboItem, but only when the
 * tap is not throttled and checkLogin passes.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.util.ClickThrottle;

class AdmireClickListener2 implements View.OnClickListener {
    private final TopicDetailActivity.HeaderHolder holder;
    private final WeiboItem info;

    AdmireClickListener2(TopicDetailActivity.HeaderHolder holder, WeiboItem info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The throttle check runs first, and && short-circuits, so a fast repeat tap never reaches
        // checkLogin.
        if (!ClickThrottle.isFastClick() && holder.activity.checkLogin()) holder.admire(info);
    }
}
