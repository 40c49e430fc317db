/*
 * Receives NewBBSFragment clicks. A single click is ignored, while a double click asks
 * TopicDetailActivity to scroll its list back to position zero, the top.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.fragment.NewBBSFragment;

class TopicDetailDoubleClickListener implements NewBBSFragment.ClickCallback {

    final TopicDetailActivity activity;

    TopicDetailDoubleClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnSingleClick(View v) {

    }

    @Override
    public void OnDoubleClick(View v) {
        activity.scrollToPositionIfNeeded(activity.listView, 0);
    }
}
