/*
 * Timer task that, when it fires, sends empty message 16 to the activity's handler through the
 * header holder.
 */
package com.calrodex.stock.activity;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {
    private final TopicDetailActivity.HeaderHolder holder;

    DelayedMessageTask(TopicDetailActivity.HeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.handler.sendEmptyMessage(16);
    }
}
