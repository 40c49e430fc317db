/*
 * Pull-to-refresh hooks for the topic list. Pulling down reloads the first 20 comments; pulling up
 * asks for the next 20 starting at loadedCount, which TopicCommentLoadCallback keeps up to date.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener2<PinnedSectionListView> {
    private final TopicDetailActivity activity;

    TopicRefreshListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        activity.loadComments(0, 20);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        activity.loadComments(activity.loadedCount, 20);
    }
}
