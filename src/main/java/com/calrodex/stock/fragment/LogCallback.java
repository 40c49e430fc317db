/*
 * Clears ActPositionFragment's shared refresh flag on every result and logs non-null content under
 * the dev tag; nothing else is done with the reply.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DebugLog;

class LogCallback extends ApiCallback {
    final ActPositionFragment outer;

    LogCallback(ActPositionFragment actPositionFragment, Context context) {
        super(context);
        outer = actPositionFragment;
    }

    @Override
    public void onResult(Object content) {
        ActPositionFragment.shouldRefresh = false;
        if (content != null) {
            DebugLog.logTagged("dev", content.toString());
        }
    }
}
