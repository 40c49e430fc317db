/*
 * Used for a topic whose original was deleted. Any tap only shows the cannot-repost toast, with no
 * login check and no request.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class RepostDeletedClickListener implements View.OnClickListener {
    private final TopicDetailActivity activity;

    RepostDeletedClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast("原话题被删除，该话题无法转发");
    }
}
