/*
 * Applies a secrets detail response to its screen: it stores the miji info, updates the header and
 * the room entry, and fills or extends the list. Loading ends on both success and error.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.SecretsDetailBean;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

/**
 * offset 0 replaces the detail and the list. Later pages append.
 */
class SecretsDetailCallback extends ApiCallback {
    final SecretsDetailActivity activity;
    final int offset;

    SecretsDetailCallback(SecretsDetailActivity activity, Context context, Class<?> cls, int offset) {
        super(context, cls);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    protected void onError(int errCode, String msg) {
        super.onError(errCode, msg);
        activity.finishLoading();
        // Only error code 10402 clears the list, shows the server message in the empty view and
        // hides the header's service button.
        if (10402 == errCode) {
            activity.adapter.clearDate();
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyView.setText(msg);
            activity.header.setButtonVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(Object result) {
        activity.finishLoading();
        if (result != null) {
            SecretsDetailBean mSecretsDetailBean = (SecretsDetailBean) result;
            // The info and header change only when miji is present; the list is still handled
            // below either way.
            if (mSecretsDetailBean.miji != null) {
                activity.info = mSecretsDetailBean.miji;
                // The room entry is visible only while the info grants permission.
                if (activity.info.permission) {
                    activity.roomLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.roomLayout.setVisibility(View.GONE);
                }
                // showAgreements is only ever set to true here, never back to false.
                if (activity.info.buy_type == 1) {
                    activity.showAgreements = true;
                }
                activity.header.bind(activity.info);
            }
            // The offset given at construction decides whether to replace or append. A later page
            // with zero items only shows the all-loaded toast and leaves the list as it was.
            if (offset == 0) {
                activity.adapter.setDate(mSecretsDetailBean);
            } else {
                if (mSecretsDetailBean.lists.size() == 0) {
                    ToastUtil.showToast("已加载全部内容");
                } else {
                    activity.adapter.addDate(mSecretsDetailBean.lists);
                }
            }
        }
    }
}
