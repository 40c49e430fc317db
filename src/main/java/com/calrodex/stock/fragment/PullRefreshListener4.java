/*
 * Pull-down refresh on the trade screen: it tells the host's callback a quote is loading, reloads
 * trade data and the quote, and ends the refresh animation.
 */
package com.calrodex.stock.fragment;

import android.widget.ListView;

import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

/**
 * 下拉刷新监听
 */
class PullRefreshListener4 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TradeFragment2 host;

    PullRefreshListener4(TradeFragment2 tradeFragment2) {
        host = tradeFragment2;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (host.callback != null) {
            host.callback.onQuoteLoading();
        }
        host.loadTradeData();
        host.loadQuote();
        // Both directions are marked complete right after the requests are issued, without waiting
        // for their replies.
        host.refreshList.onPullDownRefreshComplete();
        host.refreshList.onPullUpRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //do nothing

    }
}
