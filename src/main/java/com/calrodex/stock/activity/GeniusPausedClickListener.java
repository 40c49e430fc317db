/*
 * Answers every click with a toast saying this user's subscription is paused, without touching the
 * activity.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class GeniusPausedClickListener implements View.OnClickListener {
    final GeniusActivity activity;

    GeniusPausedClickListener(GeniusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast("此牛人暂停订阅");
    }
}
