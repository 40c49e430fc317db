// Stand-in for the Sina Weibo SDK's WeiboShareSDK (not served). There is no Weibo client or web
// share page here: nothing is shared and no sign-in happens, so a share request is answered as a
// cancelled sign-in.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi();
    }

    static class ShareApi implements IWeiboShareAPI {

        @Override
        public boolean isWeiboAppSupportAPI() {
            return false;
        }

        @Override
        public boolean registerApp() {
            return false;
        }

        /** No response ever comes back from a Weibo client, so nothing is handled. */
        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
            if (listener != null) {
                listener.onCancel();
            }
            return false;
        }
    }
}
