/*
 * Handles a successful collect toggle by flipping the activity's stockInfo.collect flag, swapping
 * the follow icon and showing a toast; the response object itself is not read.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class CollectToggleCallback extends ApiCallback {

    final StockDetailActivity activity;

    CollectToggleCallback(StockDetailActivity activity,Context context,Class model){
        super(context, model);
        this.activity=activity;
    }

    @Override
    public void onResult(Object obj) {
        //操作成功
        if(activity.stockInfo.collect){
            //当前已经是自选，点击取消自选
            activity.stockInfo.collect=false;
            activity.followIcon.setImageResource(R.drawable.stock_select);
            ToastUtil.showToast("已取消自选");
        }else{
            activity.stockInfo.collect=true;
            activity.followIcon.setImageResource(R.drawable.stock_abandon);
            ToastUtil.showToast("添加成功");
        }
    }

    /**
     * Does nothing, so a failed request leaves the collect flag and the icon as they were.
     */
    @Override
    public void onNetworkError() {

    }
}
