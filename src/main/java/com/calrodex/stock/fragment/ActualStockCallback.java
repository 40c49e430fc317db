/*
 * Shows the holding amount for a stock: it parses current_amount of the first list entry as a
 * float and truncates it to an int, so "1200.00" shows as 1200 and "99.9" as 99, formatted with
 * the fragment's holdingFormat.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.ActualStockBean;
import com.calrodex.stock.net.ApiCallback;

class ActualStockCallback extends ApiCallback {
    final ActualTradeFragment fragment;

    ActualStockCallback(ActualTradeFragment fragment, Context context, Class dataType) {
        super(context, dataType);
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object res) {

        if (res != null) {
            ActualStockBean stockBean = (ActualStockBean) res;
            int amount = (int)Float.parseFloat(stockBean.lists.get(0).current_amount);
            fragment.assetsView.setText(String.format(fragment.holdingFormat, amount));
        }
    }
}
