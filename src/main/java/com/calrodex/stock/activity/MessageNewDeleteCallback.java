package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

/**
 * After the server answers the delete, removes the notice captured at the requested position and saves the
 * cache.
 */
class MessageNewDeleteCallback extends ApiCallback {
    final MessageNewActivity messageNewActivity;
    final int position;
    final Object notice;

    MessageNewDeleteCallback(MessageNewActivity messageNewActivity, Context context, int position) {
        super(context);
        this.messageNewActivity = messageNewActivity;
        this.position = position;
        this.notice = (messageNewActivity.notices != null && position >= 0
                && position < messageNewActivity.notices.size())
                ? messageNewActivity.notices.get(position) : null;
    }

    @Override
    public void onResult(Object obj) {
        if (messageNewActivity.adapter != null && messageNewActivity.notices != null) {
            // The notice was captured when deletion was requested, so later changes to notices
            // do not shift which entry is removed.
            messageNewActivity.notices.remove(notice);
            messageNewActivity.adapter.setNotices(messageNewActivity.notices);
            messageNewActivity.saveCache();
        }
    }
}
