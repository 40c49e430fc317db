/*
 * An ApiCallback that reloads the account history through loadAccountHistory after any result,
 * null included; a network error does not reload.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class SecurityManageRefreshCallback extends ApiCallback {
    final SecurityManageActivity activity;

    SecurityManageRefreshCallback(SecurityManageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object result) {
        this.activity.loadAccountHistory();
    }
}
