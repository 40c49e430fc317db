/*
 * An ApiCallback tied to a SecurityManageActivity; its network-error and result handlers are both
 * empty, so neither outcome changes the screen.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class SecurityManageCallback extends ApiCallback {
    final SecurityManageActivity activity;

    SecurityManageCallback(SecurityManageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object result) {
    }
}
