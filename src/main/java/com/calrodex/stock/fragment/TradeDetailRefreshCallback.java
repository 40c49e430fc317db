/*
 * Each non-null response replaces tradeInfo, redraws the quote and then reposts refreshRunnable
 * after 1000 ms, whose run calls loadLatest. Reposting needs the market open, the fragment
 * resumed, the stock tradable and the buy tab showing. Quotes keep being requested only while all
 * of these hold, and a null result or an error posts nothing.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.TradeInfo;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DebugLog;
import com.calrodex.stock.util.TradingTime;

/**Same as TradeDetailCallback, but hands false to updateQuote.*/
class TradeDetailRefreshCallback extends ApiCallback {
    final ActualTradeFragment fragment;

    TradeDetailRefreshCallback(ActualTradeFragment fragment, Context context, Class dataType) {
        super(context, dataType);
        this.fragment = fragment;
    }

    @Override
    protected void onError(int status, String error) {
        super.onError(status, error);
        DebugLog.logTagged("trade", error);
        // On status 10102 the stock is marked untradable; no error posts a refresh, so the
        // repeating requests stop here.
        if (status == 10102)
            fragment.stockTradable = false;
        fragment.resetQuoteViews();
    }

    @Override
    public void onResult(Object res) {
        if (res != null) {
            fragment.tradeInfo = (TradeInfo) res;
            fragment.updateQuote(fragment.tradeInfo, false);
            if (TradingTime.isMarketOpen() && fragment.resumed && fragment.stockTradable && ActualMainFragment.isBuyTab()) {
                fragment.handler.postDelayed(fragment.refreshRunnable, 1000L);
            }
        }
    }


}
