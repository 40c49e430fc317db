/*
 * Text response handler that treats a non-empty response body as a URL and opens it in a web page
 * screen with from_type 2.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.text.TextUtils;

import org.apache.http.Header;

class SecretsAgreementsWebHandler extends com.loopj.android.http.TextHttpResponseHandler {
    final SecretsAgreementsActivity activity;
    SecretsAgreementsWebHandler(SecretsAgreementsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        if (!TextUtils.isEmpty(content)) {
                    Intent intent=new Intent();
                    intent.setClass(activity.context, WebAutoTitleActivity.class);
                    intent.putExtra("url",content);
                    intent.putExtra("from_type",2);
                    activity.context.startActivity(intent);
        }
    }

    /**
     * Failures are ignored: no message is shown and the user stays on the agreements screen.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String errMsg, Throwable e) {
    }
}
