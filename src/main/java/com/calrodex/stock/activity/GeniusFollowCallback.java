/*
 * After a successful follow request, switches the follow icon and marks the member as followed on
 * the activity. It shows a toast only when member info is loaded.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.net.ApiCallback;

class GeniusFollowCallback extends ApiCallback {
    final GeniusActivity activity;

    GeniusFollowCallback(GeniusActivity activity, Context context, Class _class) {
        super(context, _class);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.followImage.setImageResource(R.drawable.user_unfollow);
        activity.isCollected = true;
        if (activity.member != null && activity.member != null) {
            activity.showToast("关注成功");
        }
    }

    /**
     * The empty override keeps the base network-error handling from running.
     */
    @Override
    public void onNetworkError() {
    }
}
