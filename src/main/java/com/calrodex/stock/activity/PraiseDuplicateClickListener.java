/*
 * Tap handler for an item the user has already praised. After checkLogin passes, it only shows the
 * already-praised toast and sends no request.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class PraiseDuplicateClickListener implements View.OnClickListener {
    private final TopicDetailActivity activity;

    PraiseDuplicateClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkLogin()) {
            ToastUtil.showToast("你已经点过赞了");
        }
    }
}
