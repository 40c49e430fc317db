/*
 * Calls updateAdmireVisibility on TopicDetailActivity, so that update can be posted to run later.
 */
package com.calrodex.stock.activity;

class TopicDetailRefreshRunnable implements Runnable {

    final TopicDetailActivity activity;

    TopicDetailRefreshRunnable(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateAdmireVisibility();
    }
}
