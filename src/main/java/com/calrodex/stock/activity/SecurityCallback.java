/*
 * An ApiCallback tied to a SecurityActivity; its network-error and result handlers are both empty,
 * so a reply leaves the screen unchanged.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class SecurityCallback extends ApiCallback {
    final SecurityActivity activity;

    SecurityCallback(SecurityActivity activity, Context context) {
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
