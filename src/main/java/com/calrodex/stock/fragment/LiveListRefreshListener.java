package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class LiveListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final LiveListFragment2 fragment;

    LiveListRefreshListener(LiveListFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> view)
    {
        // Pull-down always restarts from the first page.
        this.fragment.offset = 0;
        this.fragment.loadRooms();
        this.fragment.stopRefreshing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> view)
    {
        // offset 0 means no further page is known, so pull-up requests nothing and closes the
        // footer here; a sent request closes it when it completes.
        if (this.fragment.offset != 0) {
            this.fragment.loadRooms();
        } else {
            this.fragment.stopRefreshing();
        }
    }
}
