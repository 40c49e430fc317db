/*
 * Receives a stock's trade detail, stores it on the fragment and redraws the quote through
 * updateQuote with true. When the market is open, the fragment resumed, the stock tradable and the
 * buy tab current, each result posts refreshRunnable after 1000 ms; its run calls loadLatest.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.TradeInfo;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DebugLog;
import com.calrodex.stock.util.TradingTime;

class TradeDetailCallback extends ApiCallback {
    final ActualTradeFragment fragment;

    TradeDetailCallback(ActualTradeFragment fragment, Context context, Class dataType) {
        super(context, dataType);
        this.fragment = fragment;
    }

    @Override
    protected void onError(int status, String error) {
        super.onError(status, error);
        DebugLog.logTagged("trade", error);
        // Status 10102 marks the stock untradable, which blocks later result handlers from
        // reposting; every error also resets the quote views and posts no refresh.
        if (status == 10102)
            fragment.stockTradable = false;
        fragment.resetQuoteViews();
    }

    @Override
    public void onResult(Object res) {
        if (res != null) {
            fragment.tradeInfo = (TradeInfo) res;
            fragment.updateQuote(fragment.tradeInfo, true);
            if (TradingTime.isMarketOpen() && fragment.resumed && fragment.stockTradable && ActualMainFragment.isBuyTab()) {
                fragment.handler.postDelayed(fragment.refreshRunnable, 1000L);
            }
        }
    }

}
