/*
 * Shows a shared message: the MessageInfo reply is stored on ShareMainActivity, and its URL is
 * loaded into the web view.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.MessageInfo;
import com.calrodex.stock.net.ApiCallback;

class ShareMainCallback extends ApiCallback {
    final ShareMainActivity activity;

    ShareMainCallback(ShareMainActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            this.activity.messageInfo = ((MessageInfo) result);
            // The flag is appended to the URL unchanged: a url of /post/7 loads /post/7?isinapp=1.
            // A null result loads nothing.
            this.activity.webView.loadUrl(this.activity.messageInfo.getUrl() + "?isinapp=1");
        }
    }
}
