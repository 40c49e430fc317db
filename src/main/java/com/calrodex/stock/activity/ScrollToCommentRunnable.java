/*
 * Posted after the first comment load. It scrolls the list to the first row after its header
 * views, which is the first comment, and then sets the refresh list's scrolled flag.
 */
package com.calrodex.stock.activity;

class ScrollToCommentRunnable implements Runnable {
    private final TopicCommentLoadCallback callback;

    ScrollToCommentRunnable(TopicCommentLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        TopicDetailActivity activity = callback.activity;
        activity.scrollToPositionIfNeeded(activity.listView, activity.listView.getHeaderViewsCount());
        activity.refreshList.scrolled = true;
    }
}
