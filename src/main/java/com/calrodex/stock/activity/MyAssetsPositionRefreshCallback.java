/*
 * Handles a positions reply for MyAssetsActivity. It stops the refresh, replaces or extends the
 * position adapter by mode, then asks positionList to redraw.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.net.ApiCallback;

class MyAssetsPositionRefreshCallback extends ApiCallback {

    final MyAssetsActivity activity;
    final int mode;

    MyAssetsPositionRefreshCallback(MyAssetsActivity activity,
                                    Context context, Class clazz, int mode){
        super(context, clazz);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onNetworkError() {
        // 停止刷新动画
        activity.finishRefresh();
    }

    @Override
    public void onResult(Object result) {
        // Called before the null check, so an empty reply still ends the pull.
        activity.finishRefresh();

        if (result != null) {
            TradePosition tradePosition = (TradePosition) result;

            if (mode == 0) {
                // mode 0 replaces the positions. Other values add this page to those already
                // shown.
                this.activity.positionAdapter.setPosition(tradePosition);
            } else {
                this.activity.positionAdapter.addPosition(tradePosition);
            }
            // postInvalidate queues a redraw of positionList on the UI thread, so it may be called
            // from any thread.
            this.activity.positionList.postInvalidate();

        }
    }
}
