/*
 * Passes pull gestures on AnnouncementFragment's list back to the fragment. Pull-down starts the
 * announcement load again; pull-up loads nothing.
 */
package com.calrodex.stock.fragment;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class AnnouncementRefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {
    final AnnouncementFragment outer;

    AnnouncementRefreshListener(AnnouncementFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        // finishRefresh runs right after the request is sent, so the indicator closes before the
        // response arrives.
        outer.loadAnnouncements();
        outer.finishRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        outer.finishRefresh();
    }
}
