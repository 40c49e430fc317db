/*
 * Receives quote data for the trade screen. It keeps the host's quoteFailed flag in step with the
 * last outcome and pushes a new quote into the view.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.StockTradeInfo;
import com.calrodex.stock.net.ApiCallback;

/**
 * Quote callback; quoteFailed records whether the last request failed, so the quote can be requested
 * again.
 */
class TradeInfoCallback2 extends ApiCallback {
    final TradeFragment2 host;

    TradeInfoCallback2(TradeFragment2 tradeFragment2, Context context, Class cls) {
        super(context, cls);
        host = tradeFragment2;
    }


    @Override
    protected void onError(int status, String description) {
        super.onError(status, description);
        // Server errors still get the superclass handling before the failure is recorded.
        host.quoteFailed = true;

    }

    @Override
    public void onNetworkError() {
        host.quoteFailed = true;
    }

    @Override
    public void onResult(Object result) {
        // Cleared on every result, even a null one, and onQuoteLoaded fires before the content is
        // checked.
        host.quoteFailed = false;
        if (host.callback != null) {
            host.callback.onQuoteLoaded();
        }
        if (result != null) {
            host.tradeInfo = (StockTradeInfo) result;
            try {
                host.updateQuote(host.tradeInfo);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

}
