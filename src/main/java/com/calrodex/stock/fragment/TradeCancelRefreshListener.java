/*
 * Reloads the revocable order list on pull-down; pull-up does nothing because the fragment turns
 * off pull and scroll loading.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class TradeCancelRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final TradeCancelFragment fragment;

    TradeCancelRefreshListener(TradeCancelFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        fragment.loadEntrusts(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
    }
}
