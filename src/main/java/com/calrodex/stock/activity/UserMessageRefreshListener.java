/*
 * Loads message history around the current list. Pulling down asks for messages before the first
 * one held, and pulling up asks for up to 20 after the last. An empty or null list falls back to
 * the activity's lastMid as the anchor for both, and exceptions are printed rather than passed on.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class UserMessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final UserMessageActivity userMessageActivity;

    UserMessageRefreshListener(UserMessageActivity userMessageActivity) {
        this.userMessageActivity = userMessageActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        try {
            if ((this.userMessageActivity.messages != null) && (this.userMessageActivity.messages.size() > 0)) {
                // With mids 5, 8 and 12 held, pull-down anchors on 5 while pull-up anchors on 12.
                this.userMessageActivity.loadPreviousMessages(this.userMessageActivity.messages.get(0).mid);
                return;
            }
            this.userMessageActivity.loadPreviousMessages(this.userMessageActivity.lastMid);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        try {
            if ((this.userMessageActivity.messages != null) && (this.userMessageActivity.messages.size() > 0)) {
                this.userMessageActivity.loadNextMessages(this.userMessageActivity.messages.get(-1 + this.userMessageActivity.messages.size()).mid, 20);
                return;
            }
            this.userMessageActivity.loadNextMessages(this.userMessageActivity.lastMid, 20);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
