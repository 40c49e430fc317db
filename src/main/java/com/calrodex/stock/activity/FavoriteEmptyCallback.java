/*
 * Callback for favorite requests whose reply needs no handling. Success and network errors do
 * nothing, and other outcomes fall to ApiCallback's defaults.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class FavoriteEmptyCallback extends ApiCallback {
    final FavoriteActivity activity;

    FavoriteEmptyCallback(FavoriteActivity activity, Context context, Class<?> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
    }

    @Override
    public void onNetworkError() {
    }
}
