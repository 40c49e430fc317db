/*
 * Updates a fund's favorite state once the server confirms the change: it flips the local collect
 * flag, swaps the follow button icon and shows a toast.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class FundCollectCallback extends ApiCallback {
    final FundDetailActivity activity;

    FundCollectCallback(FundDetailActivity activity, Context context, Class<?> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        // The flag still holds the state from before the request, so true means removal just
        // succeeded and it becomes false.
        if (activity.fundInfo.collect) {
            activity.fundInfo.collect = false;
            activity.followButton.setImageResource(R.drawable.stock_select);
            ToastUtil.showToast("已取消自选");
        } else {
            activity.fundInfo.collect = true;
            activity.followButton.setImageResource(R.drawable.stock_abandon);
            ToastUtil.showToast("添加成功");
        }
    }

    @Override
    public void onNetworkError() {
    }
}
