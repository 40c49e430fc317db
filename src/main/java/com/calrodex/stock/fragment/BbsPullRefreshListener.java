/*
 * Pull-to-refresh listener for CouponListFragment that picks the loader by the fragment's type
 * field.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

// 下拉刷新
class BbsPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CouponListFragment owner;
    BbsPullRefreshListener(CouponListFragment couponFragment){
        this.owner = couponFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Pulling down reloads from the start: type 0 calls loadAvailable, 1 calls loadExpired(0)
        // and 2 calls loadPayAvailable; any other type does nothing.
        switch (owner.type){
            case 0:
                owner.loadAvailable();
                break;
            case 1:
                owner.loadExpired(0);
                break;
            case 2:
                owner.loadPayAvailable();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Only type 1 pages: pulling up asks loadExpired for the page at pageCount, and the other
        // types ignore pull-up.
        switch (owner.type){
            case 1:
                owner.loadExpired(owner.pageCount);
                break;
            default:
                break;
        }

    }

}
