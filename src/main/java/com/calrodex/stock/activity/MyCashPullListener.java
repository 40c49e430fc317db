/*
 * Handles pull gestures on the MyCashActivity list. A pull down does nothing, and a pull up loads
 * the next cash page unless the list already looks complete.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.util.ToastUtil;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class MyCashPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyCashActivity activity;

    MyCashPullListener(MyCashActivity activity) {
        this.activity = activity;
    }

    /**
     * Intentionally empty: a pull down triggers no load here.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //加载数据

        if ((activity.cashAdapter.getItems().size()) < activity.offset){
            // When the adapter holds fewer items than offset, e.g. 15 items with offset 20, a
            // toast shows and no request is made.
            ToastUtil.showToast("暂无更多");
            // The refresh has to be ended here, since no load callback will end it.
            activity.refreshList.onRefreshComplete();
            return;
        }


        // Otherwise loadCash continues from the current offset.
        activity.loadCash();
    }
}
