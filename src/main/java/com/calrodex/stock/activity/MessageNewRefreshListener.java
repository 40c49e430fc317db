/*
 * Pull-to-refresh handler for the notice list. Pulling down calls MessageNewActivity.requestIndex
 * to reload the list. Pulling up does nothing.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class MessageNewRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MessageNewActivity messageNewActivity;

    MessageNewRefreshListener(MessageNewActivity messageNewActivity) {
        super();
        this.messageNewActivity = messageNewActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        messageNewActivity.requestIndex();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
