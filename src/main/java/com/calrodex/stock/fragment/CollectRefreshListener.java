/*
 * Maps pull gestures on the collected list to loads. Pull down restarts from offset 0, and pull up
 * continues from the current offset.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class CollectRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CollectViewPointFragment owner;

    CollectRefreshListener(CollectViewPointFragment owner) {
        this.owner = owner;
        
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Resetting offset makes CollectListCallback2 clear the list before it adds the new page.
        owner.offset = 0;
        owner.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        owner.loadData();
    }
}
