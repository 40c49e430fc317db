package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

/**
 * After the server answers the delete, removes the notice at the captured position and saves the
 * cache.
 */
class MessageNewDeleteCallback extends ApiCallback {
    final MessageNewActivity messageNewActivity;
    final int position;

    MessageNewDeleteCallback(MessageNewActivity messageNewActivity, Context context, int position) {
        super(context);
        this.messageNewActivity = messageNewActivity;
        this.position = position;
    }

    @Override
    public void onResult(Object obj) {
        if (messageNewActivity.adapter != null && messageNewActivity.notices != null) {
            // The position was fixed when deletion was requested. If notices changed since, a
            // different entry is removed.
            messageNewActivity.notices.remove(position);
            messageNewActivity.adapter.setNotices(messageNewActivity.notices);
            messageNewActivity.saveCache();
        }
    }
}
