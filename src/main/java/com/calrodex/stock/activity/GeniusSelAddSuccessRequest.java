/*
 * Callback for saving the chosen geniuses: a non-null result shows a toast, hands RESULT_OK back
 * to the calling screen and closes GeniusSelActivity, while a null result or a network error
 * leaves the screen open.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

class GeniusSelAddSuccessRequest extends ApiCallback {

    final GeniusSelActivity activity;

    GeniusSelAddSuccessRequest(GeniusSelActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            Toast.makeText(activity.context, "添加成功", Toast.LENGTH_SHORT).show();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
