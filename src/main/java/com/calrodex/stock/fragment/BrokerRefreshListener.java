/*
 * Reloads the broker list on pull-down. It ends both refresh indicators right after sending the
 * request, without waiting for the response. Pull-up does nothing.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class BrokerRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ActualManagerFragment owner;

    BrokerRefreshListener(final ActualManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // 刷新券商列表
        owner.loadBrokers();
        // The indicators are ended here because BrokerListCallback never touches the refresh view.
        owner.refreshList.finishPullDownRefresh();
        owner.refreshList.finishPullUpRefresh();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
    }

}
