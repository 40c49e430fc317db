/*
 * After a successful unfollow request, restores the follow icon and clears isCollected, so the
 * next follow-button tap follows again. It then shows a toast.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.net.ApiCallback;

class GeniusUnfollowCallback extends ApiCallback {
    final GeniusActivity activity;

    GeniusUnfollowCallback(GeniusActivity activity, Context context, Class _class) {
        super(context, _class);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.followImage.setImageResource(R.drawable.user_follow);
        activity.isCollected = false;
        activity.showToast("已取消关注");
    }

    /**
     * The empty body skips the base class's network-error handling.
     */
    @Override
    public void onNetworkError() {
    }
}
