/*
 * Bound to the repost button when the quoted original post is deleted; a tap only shows a toast
 * that the original cannot be reposted.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class DeletedTopicClickListener implements View.OnClickListener {
    final WeiboListAdapter adapter;

    DeletedTopicClickListener(WeiboListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.showToast("原话题被删除，该话题无法转发");
    }
}
