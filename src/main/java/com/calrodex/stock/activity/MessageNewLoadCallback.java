/*
 * Takes the notice index response for MessageNewActivity. It logs the server string and parses it
 * into notices, then parses the locally cached copy into cachedNotices. It always ends with
 * onRefreshFinished.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DebugLog;

class MessageNewLoadCallback extends ApiCallback {
    final MessageNewActivity messageNewActivity;

    MessageNewLoadCallback(MessageNewActivity messageNewActivity, Context context) {
        super(context);
        this.messageNewActivity = messageNewActivity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            try {
                DebugLog.logInfo((String) obj);
                // parseNotices gets true for the server data and false for the cached data.
                messageNewActivity.notices = messageNewActivity.parseNotices((String) obj, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // This runs even when obj is null, so the cache is still read. Each failure is only
            // printed, so onRefreshFinished is still reached.
            messageNewActivity.cachedNotices = messageNewActivity.parseNotices(messageNewActivity.readCache(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        messageNewActivity.onRefreshFinished();
    }
}
