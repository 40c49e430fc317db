/*
 * Receives one page of purchased items for MySecretsActivity and writes it into the activity's
 * adapter. Every result or error stops the activity's refresh indicator first. The mode, fixed at
 * construction, decides whether the page replaces the list or extends it. The result is cast to
 * MySecretsBean, matching the valueType handed to ApiCallback.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.MySecretsBean;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class MySecretsCallback extends ApiCallback {
    final MySecretsActivity activity;
    final int mode;

    MySecretsCallback(MySecretsActivity activity, Context context, Class valueType, int mode) {
        super(context, valueType);

        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected void onError(int code, String desc) {
        super.onError(code, desc);
        activity.stopRefreshing();
    }

    @Override
    public void onResult(Object secrets) {
        activity.stopRefreshing();
        // A null result only stops refreshing, and the list and empty view stay as they were.
        if (null == secrets) {
            return;
        }
        MySecretsBean mySecretsBean = (MySecretsBean) secrets;
        // mode 0 replaces the list, any other mode appends a further page
        if (mode == 0) {
            // On a replacing load, an empty page shows the empty view with a fixed message and
            // still passes the empty bean to setSecrets.
            if (mySecretsBean.lists.size() == 0) {
                activity.emptyView.setText("还没有购买任何秘笈");
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
            }
            activity.adapter.setSecrets(mySecretsBean);
        } else {
            // On an appending load, an empty page means there is nothing further: a toast is shown
            // and the adapter is left untouched.
            if (mySecretsBean.lists.size() == 0) {
                ToastUtil.showToast("暂无更多秘笈内容");
            } else {
                activity.adapter.addSecrets(mySecretsBean);
            }
        }
    }
}
