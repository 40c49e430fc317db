/*
 * Callback for a delete request from GeniusAddActivity: on a non-null result it shows a toast,
 * calls remove with pendingIndex on both geniuses and selectedIds, redraws the list and hides both
 * tip views once no rows remain.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

class GeniusAddDeleteRequest extends ApiCallback {

    final GeniusAddActivity activity;

    GeniusAddDeleteRequest(GeniusAddActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        Log.d("cyd", "obj");
        if (obj != null) {
            Toast.makeText(activity.context, "删除成功", Toast.LENGTH_SHORT).show();
            // pendingIndex must still name the row chosen before the request, and both lists must
            // share the same order for this pair of removals to match.
            activity.geniuses.remove(activity.pendingIndex);
            activity.selectedIds.remove(activity.pendingIndex);
            activity.adapter.notifyDataSetChanged();
            if (activity.geniuses.size() == 0) {
                activity.tip1View.setVisibility(View.GONE);
                activity.tip2View.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    protected void onError(int code, String message) {
        // The server kept the row, so only its message is shown and the row stays.
        super.onError(code, message);
    }
}
