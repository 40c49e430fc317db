/*
 * Applies the user's asset summary to the trade screen. It stores available cash, total assets and
 * positions on the host, shows the cash, and runs the stock lookup and quote again for any stock
 * already selected.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.MyAssets;
import com.calrodex.stock.net.ApiCallback;

class MyAssetsCallback extends ApiCallback {
    final TradeFragment2 host;

    MyAssetsCallback(TradeFragment2 tradeFragment2, Context context, Class cls) {
        super(context, cls);
        host = tradeFragment2;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            try {
                host.availableCash = ((MyAssets) result).getAvailableAssets();
                host.totalAssets = ((MyAssets) result).getLastTotalAsset();
                // No positions object means no holdings; the previous list must not linger.
                host.positions = ((MyAssets) result).positions != null
                        ? ((MyAssets) result).positions.lists : null;
                // Example: an availableCash of 1234.5 is formatted as 1234.50 before it goes into
                // the string resource.
                host.assetsView.setText(StockApp.getInstance().getApplicationContext().getString(R.string.trade_my_assets,
                        String.format("%.2f", host.availableCash)));
                // Runs only when a code is already chosen; searchStock runs before loadQuote.
                if (!TextUtils.isEmpty(host.stockCode)) {
                    host.searchStock(host.stockCode);
                    host.loadQuote();
                }
            } catch (Exception e) {
                Log.e("MyAssetsCallback", "Failed to apply assets result", e);
            }
        }
    }
}
