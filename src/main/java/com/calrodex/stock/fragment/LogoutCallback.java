/*
 * Runs after the real-account logout request returns a result. It sets the global debugMode flag,
 * which makes isRestricted return true. It then marks the bound-account page for rebuilding and
 * calls refreshContent, so the trade tab can rebuild its real-trading page.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiCallback;

class LogoutCallback extends ApiCallback {
    final TradeTabFragment fragment;
    LogoutCallback(TradeTabFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }


    @Override
    public void onResult(Object data) {
        StockApp.debugMode = true;
        fragment.needRebuild = true;
        fragment.refreshContent();
    }
}
