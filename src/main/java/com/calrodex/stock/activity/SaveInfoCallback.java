/*
 * Closes MyInfoEditActivity once the save request ends. On a result it returns RESULT_OK with the
 * text under "info", using the value given at construction rather than anything in the response.
 * On an error it finishes without setting a result.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrodex.stock.net.ApiCallback;

/** Callback for saving the edited self-description */
class SaveInfoCallback extends ApiCallback {
    final MyInfoEditActivity activity;
    final String info;

    SaveInfoCallback(MyInfoEditActivity activity, Context context, String info) {
        super(context);
        this.activity = activity;
        this.info = info;
    }

    @Override
    protected void onError(int code, String reason) {
        super.onError(code, reason);
        // With no setResult call, the caller receives Android's default RESULT_CANCELED and no
        // "info" extra.
        activity.finish();
    }

    @Override
    public void onResult(Object result) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("info", info));
        activity.finish();
    }
}
