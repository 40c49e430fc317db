/*
 * Reloads the member info on GeniusActivity whenever the request succeeds, ignoring the result
 * itself, so the screen shows the server's current state.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class GeniusRefreshCallback extends ApiCallback {
    final GeniusActivity activity;

    GeniusRefreshCallback(GeniusActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.loadMemberInfo();
    }
}
