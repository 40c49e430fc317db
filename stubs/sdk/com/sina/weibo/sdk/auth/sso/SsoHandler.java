// Stand-in for the Sina Weibo SDK's SsoHandler (not served). There is no Weibo client or web
// sign-in page here, so every sign-in is answered as cancelled and nobody is signed in.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** No sign-in page was opened, so there is no result to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
