/*
 * Copies a tapped price from the five-level order book, or the last price, into the host's price
 * input.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.StockFormatUtil;

/**
 * 价格点击事件
 */
class PriceClickListener2 implements View.OnClickListener {
    final TradeFragment2 host;

    PriceClickListener2(TradeFragment2 tradeFragment2) {
        host = tradeFragment2;
    }

    @Override
    public void onClick(View v) {
        //交易窗点击后，可能没有数据
        if (host.tradeInfo != null) {
            // Stays 0.0 if the clicked view's id matches no case, and that 0.0 is still written
            // into the box.
            double price = 0.0;
            // Each view id maps to one slot: the sell views take sellPrice[0] to [4] in order from
            // one to five, the buy views take buyPrice[0] to [4] the same way, and tvNowPrice
            // takes nowPrice. Example: tapping tvSellThreePrice copies sellPrice[2].
            switch (v.getId()) {
                case R.id.tvSellOnePrice:
                    price = host.tradeInfo.sellPrice[0];
                    break;
                case R.id.tvSellTwoPrice:
                    price = host.tradeInfo.sellPrice[1];
                    break;
                case R.id.tvSellThreePrice:
                    price = host.tradeInfo.sellPrice[2];
                    break;
                case R.id.tvSellFourPrice:
                    price = host.tradeInfo.sellPrice[3];
                    break;
                case R.id.tvSellFivePrice:
                    price = host.tradeInfo.sellPrice[4];
                    break;
                case R.id.tvNowPrice:
                    price = host.tradeInfo.nowPrice;
                    break;
                case R.id.tvBuyOnePrice:
                    price = host.tradeInfo.buyPrice[0];
                    break;
                case R.id.tvBuyTwoPrice:
                    price = host.tradeInfo.buyPrice[1];
                    break;
                case R.id.tvBuyThreePrice:
                    price = host.tradeInfo.buyPrice[2];
                    break;
                case R.id.tvBuyFourPrice:
                    price = host.tradeInfo.buyPrice[3];
                    break;
                case R.id.tvBuyFivePrice:
                    price = host.tradeInfo.buyPrice[4];
                    break;
            }
            //将点击的档位价格填入价格输入框
            host.priceEdit.setText(StockFormatUtil.formatPrice(price));
        }
    }
}
