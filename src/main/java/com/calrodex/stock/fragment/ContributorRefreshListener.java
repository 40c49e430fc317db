/*
 * Connects the list's pull gestures to ContributorFragment. Pull-down reloads the top list through
 * loadTopList, and pull-up does nothing, which matches the scroll loading the fragment turns off.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class ContributorRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {
    final ContributorFragment fragment;

    ContributorRefreshListener(ContributorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.loadTopList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
