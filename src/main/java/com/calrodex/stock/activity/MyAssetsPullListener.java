/*
 * Maps pull gestures on MyAssetsActivity to loadAccountInfo calls for the tab recorded in
 * checkedTabId. A pull down starts at 0. A pull up starts after the rows already loaded in that
 * tab's adapter.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class MyAssetsPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {


    final MyAssetsActivity activity;

    MyAssetsPullListener(MyAssetsActivity activity){this.activity = activity;}

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //加载最新数据
        int tabId = activity.checkedTabId;
        // Start 0 asks for the first page of the current tab.
        int start = 0;
        activity.loadAccountInfo(tabId, start);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // checkedTabId holds the checked tab's view id, set by the tab listener.
        int tabId = activity.checkedTabId;

        int total = 0;
        // The start index is the row count of the visible tab's adapter. For example, 20 loaded
        // positions give loadAccountInfo(rb_current, 20). A tab id matching neither branch gives
        // 0.
        if (tabId == R.id.rb_current) {
            total = activity.positionAdapter.getCount();
        } else if (tabId == R.id.rb_history) {
            total = activity.historyAdapter.getCount();
        }
        activity.loadAccountInfo(tabId, total);

    }
}
