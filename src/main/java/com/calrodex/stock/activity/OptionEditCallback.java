/*
 * ApiCallback for the option edit screen. Its result and network-error hooks are both empty, so a
 * response changes nothing on screen, and other errors fall through to ApiCallback.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class OptionEditCallback extends ApiCallback {
    final OptionEditActivity activity;

    OptionEditCallback(OptionEditActivity activity, Context context, Class<?> valueType) {
        super(context, valueType);

        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object result) {

    }
}
