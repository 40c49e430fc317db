/*
 * Loads new room messages for every message it receives, whatever its what value, on the thread
 * that owns the handler.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

/**
 *
 * 消息更新
 */
class RoomHandler extends Handler {
    final SecretsRoomActivity activity;

    RoomHandler(SecretsRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadNewMessages();
    }
}
