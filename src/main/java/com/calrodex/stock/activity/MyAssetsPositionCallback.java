/*
 * Applies a loaded page of current positions to the MyAssetsActivity position adapter. The refresh
 * animation is stopped on success and on network error alike.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.net.ApiCallback;

class MyAssetsPositionCallback extends ApiCallback {

    final MyAssetsActivity activity;
    final int mode;

    MyAssetsPositionCallback(MyAssetsActivity activity,
                             Context context, Class clazz, int mode){
        super(context, clazz);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onNetworkError() {
        activity.finishRefresh();
    }

    @Override
    public void onResult(Object result) {

        // 停止刷新动画
        activity.finishRefresh();

        // A null result leaves the position adapter as it was.
        if (result != null) {

            TradePosition tradePosition = ((TradePosition) result);

            // mode 0 swaps in this page as the whole position list. Any other mode adds it via
            // addPosition.
            if (mode == 0) {
                this.activity.positionAdapter.setPosition(tradePosition);
            } else {
                this.activity.positionAdapter.addPosition(tradePosition);
            }
        }
    }
}
