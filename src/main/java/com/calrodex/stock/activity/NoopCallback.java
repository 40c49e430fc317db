/*
 * API callback that ignores the success result. onError and onFailure are not overridden, so
 * ApiCallback's own behavior applies to them.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class NoopCallback extends ApiCallback {
    private final TopicDetailActivity activity;

    NoopCallback(TopicDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
    }
}
