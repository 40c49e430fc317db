package com.calrodex.stock.activity;

import android.os.Bundle;

import com.calrodex.stock.wechat.AuthPrefs;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Sign-in that Weibo asks for before sharing. The token is kept for the next share; a failed or
 * cancelled sign-in ends the share screen.
 */
class WeiboShareAuthListener implements WeiboAuthListener {
    final WBShareActivity activity;

    WeiboShareAuthListener(WBShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        AuthPrefs.saveWeiboToken(activity, values.getString("access_token"), values.getString("expires_in"),
                values.getString("uid"));
    }

    @Override
    public void onWeiboException(WeiboException e) {
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
