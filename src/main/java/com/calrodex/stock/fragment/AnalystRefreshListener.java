/*
 * Maps the analyst list's refresh gestures to page loads. Pull-down reloads from offset 0, which
 * makes the callback clear the list first. Pull-up continues from the fragment's nextOffset.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class AnalystRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final AnalystListFragment owner;

    AnalystRefreshListener(final AnalystListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        owner.loadPersons(0);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        owner.loadPersons(owner.nextOffset);
    }

}
