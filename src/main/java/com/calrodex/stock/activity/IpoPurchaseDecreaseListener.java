/*
 * Lowers one IPO row's purchase quantity by one step per click, keeping the text field and the
 * item's purchaseAmount equal.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.bean.IPOListBase;

class IpoPurchaseDecreaseListener implements View.OnClickListener {
    final StockIPOPurchaseDetailActivity.PurchaseAdapter adapter;
    final IPOListBase.Today.Item item;
    final StockIPOPurchaseDetailActivity.PurchaseAdapter.ViewHolder viewHolder;

    IpoPurchaseDecreaseListener(StockIPOPurchaseDetailActivity.PurchaseAdapter purchaseAdapter, IPOListBase.Today.Item item, StockIPOPurchaseDetailActivity.PurchaseAdapter.ViewHolder viewHolder) {
        this.adapter = purchaseAdapter;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The step is 1000 for market 0 and 500 for any other market.
        int step = item.market == 0 ? 1000 : 500;
        int purNums = Integer.parseInt(viewHolder.purchaseNum.getText().toString());
        // A step that would go below zero is ignored. For example, in market 0 a value of 500
        // stays 500 and 3000 becomes 2000. The field must hold an integer, or parseInt throws.
        if (purNums - step >= 0) {
            viewHolder.purchaseNum.setText(String.valueOf(purNums - step));
            item.purchaseAmount = Integer.parseInt(viewHolder.purchaseNum.getText().toString());
        }
    }
}
