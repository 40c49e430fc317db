package com.calrodex.stock.fragment;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class IndexRefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {
    final IndexFragmentNew2 outer;

    IndexRefreshListener(IndexFragmentNew2 outer) {
        this.outer = outer;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
            // Pull-down reloads the header announcements and the room list from 0.
            // LiveRoomCallback clears and resets the list only for page 0.
            outer.headerHolder.loadAnnouncements();
        outer.loadRoomList(0);
        outer.finishRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        // Pull-up passes roomOffset, the count of rooms already received. LiveRoomCallback appends
        // unless its page is 0, and ends the refresh when the response completes.
        outer.loadRoomList(outer.roomOffset);
    }
}
