/*
 * Shows a toast saying the original topic was deleted and cannot be forwarded; a click does
 * nothing else.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

/**
 * 原话题被删时提示
 *
 */
class OriginalDeletedClickListener implements View.OnClickListener {

    final AddTopicActivity activity;

    OriginalDeletedClickListener(AddTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast("原话题被删除，该话题无法转发");
    }
}
