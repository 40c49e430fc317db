package com.calrodex.stock.activity;

import java.util.TimerTask;

/**
 *
 * 消息自动刷新
 */
class RoomRefreshTask extends TimerTask {
    final SecretsRoomActivity activity;

    RoomRefreshTask(SecretsRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the timer thread, so it only posts to the handler. It skips while firstLoadDone
        // is false.
        if (activity.firstLoadDone) {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
