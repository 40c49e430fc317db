/*
 * Handles the reply to a weibo reward order. An error or network failure dismisses the progress
 * dialog, and a non-null result is passed with the payment context to payWechat, which starts
 * WeChat payment.
 */
package com.calrodex.stock.util;

import android.app.Dialog;
import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

final class WeiboRewardCallback extends ApiCallback {
    final Context context;
    private final Dialog dialog;


    WeiboRewardCallback(Context context, Context payContext,Dialog progressDialog) {
        super(context);
        this.context = payContext;
        this.dialog =progressDialog;
    }

    @Override
    protected void onError(int errno, String error) {
        super.onError(errno, error);
        this.dialog.dismiss();
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        this.dialog.dismiss();
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {

                     WechatPayHelper.payWechat(context, result);
        }
    }
}
