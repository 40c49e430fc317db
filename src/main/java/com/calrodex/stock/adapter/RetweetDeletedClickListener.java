/*
 * Handles repost taps when the original post is deleted, showing a toast: "The original topic was
 * deleted, so this topic cannot be reposted."
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class RetweetDeletedClickListener implements View.OnClickListener {
    final FeedAdapter3 adapter;

    RetweetDeletedClickListener(FeedAdapter3 feedAdapter) {
        this.adapter= feedAdapter;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.showToast("原话题被删除，该话题无法转发");
    }
}
