/*
 * Recomputes and shows the maximum buyable volume whenever the watched text changes, reading the
 * price from the host's price box.
 */
package com.calrodex.stock.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

//更改买入价格后重新计算能买入的最大数量
class BuyAmountWatcher implements TextWatcher {
    final TradeFragment2 host;

    BuyAmountWatcher(TradeFragment2 tradeFragment2) {
        host = tradeFragment2;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = null;
        // A price that fails to parse, such as an empty box or a lone '.', throws inside the try
        // and is swallowed, so maxVolume and the label stay as they were.
        try {
            str = (s).toString();
            // The edited text only decides whether to run; the price itself is always read from
            // priceEdit.
            if (str != null && !"".equals(str)) {
                double tradePrice = Double.valueOf(host.priceEdit.getEditableText()
                        .toString());
                // maxVolume is recalculated from the price, and the buyable label rewritten, only
                // when tradeType is not 1.
                if (host.tradeType != 1) {
                    host.maxVolume = host.calcBuyableVolume(tradePrice);
                    host.buyableView
                            .setText(StockApp
                                    .getInstance()
                                    .getApplicationContext()
                                    .getString(
                                            R.string.trade_stock_buy_avilable_num,
                                            String.valueOf(host.maxVolume)));
                }
            }

        } catch (Exception e) {

        }
    }
}
