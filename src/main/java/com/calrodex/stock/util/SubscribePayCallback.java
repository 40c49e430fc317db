/*
 * Handles the reply to a subscription payment order. An error or network failure dismisses the
 * progress dialog. A non-null result goes to WeChat payment, or, for product type "mf", to the
 * caller's listener.
 */
package com.calrodex.stock.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.net.ApiCallback;

final class SubscribePayCallback extends ApiCallback {
    final SubscribeGoods goods;
    final Context context;
    final View.OnClickListener listener;
    private final Dialog dialog;

    SubscribePayCallback(Context context, SubscribeGoods goods, Context payContext,
                         View.OnClickListener subListener, Dialog progressDialog) {
        super(context);
        this.goods = goods;
        // Two contexts are kept: the first goes to ApiCallback, and this second one is used for
        // payment.
        this.context = payContext;
        this.listener=subListener;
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
                 // goods.product_type must be non-null, or equals throws here.
                 if(!goods.product_type.equals("mf")){
                     WechatPayHelper.payWechat(context, result);
                 }else{
                     // The listener gets null as its view, so it must not use that argument.
                     listener.onClick(null);
                 }

        }
    }
}
