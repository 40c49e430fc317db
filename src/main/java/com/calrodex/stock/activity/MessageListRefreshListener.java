package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class MessageListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MessageListActivity messageListActivity;

    MessageListRefreshListener(MessageListActivity messageListActivity) {
        super();
        this.messageListActivity = messageListActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Offset 0 reloads from the start, while pull-up passes the current offset to fetch the
        // next page.
        messageListActivity.loadData(0);
        // Called right after loadData returns, whatever the request's outcome.
        messageListActivity.finishRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the paged home kind scroll-loads; its callback ends the refresh when the response
        // completes, so no second page is asked for while one is pending.
        messageListActivity.loadData(messageListActivity.offset);
    }
}
