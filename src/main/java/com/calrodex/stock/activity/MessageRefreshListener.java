/*
 * Refresh listener for MessageActivity's list. Pulling up loads messages through loadMessages;
 * pulling down does nothing here.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>  {
    final MessageActivity activity;

    MessageRefreshListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMessages();
    }
}
