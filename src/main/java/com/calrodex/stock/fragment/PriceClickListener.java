/*
 * Copies a clicked quote price into the order price field. The five sell levels map to sellPrice
 * indices 4 down to 0 and the five buy levels to buyPrice indices 0 to 4, so sell 5 reads
 * sellPrice[4] and buy 1 reads buyPrice[0]; the current price maps to nowPrice. Nothing happens
 * before tradeInfo is loaded.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.StockFormatUtil;

/**Handle a quote window price click event.*/
class PriceClickListener implements View.OnClickListener {
    final ActualTradeFragment fragment;

    PriceClickListener(ActualTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.tradeInfo != null) {
            // An id matching no case leaves 0.0, which is still formatted into the price field.
            double price = 0.0;
            switch (v.getId()) {
            case R.id.tvSellFivePrice:    //卖5
                price = fragment.tradeInfo.sellPrice[4];
                break;
            case R.id.tvSellFourPrice:
                price = fragment.tradeInfo.sellPrice[3];
                break;
            case R.id.tvSellThreePrice:
                price = fragment.tradeInfo.sellPrice[2];
                break;
            case R.id.tvSellTwoPrice:
                price = fragment.tradeInfo.sellPrice[1];
                break;
            case R.id.tvSellOnePrice:
                price = fragment.tradeInfo.sellPrice[0];
                break;
            case R.id.tvNowPrice: //现价
                price = fragment.tradeInfo.nowPrice;
                break;
            case R.id.tvBuyOnePrice: //买1
                price = fragment.tradeInfo.buyPrice[0];
                break;
            case R.id.tvBuyTwoPrice:
                price = fragment.tradeInfo.buyPrice[1];
                break;
            case R.id.tvBuyThreePrice:
                price = fragment.tradeInfo.buyPrice[2];
                break;
            case R.id.tvBuyFourPrice:
                price = fragment.tradeInfo.buyPrice[3];
                break;
            case R.id.tvBuyFivePrice:
                price = fragment.tradeInfo.buyPrice[4];
                break;

            }
            fragment.priceEdit.setText(StockFormatUtil.formatPrice(price));
        }
    }
}
