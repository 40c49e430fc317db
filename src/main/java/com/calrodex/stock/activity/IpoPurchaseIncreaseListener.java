/*
 * Raises one IPO row's purchase quantity by one step per click. The cap is the smaller of the
 * account's purchasable amount for the row's market and the item's max_apply_volume.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.bean.IPOListBase;

class IpoPurchaseIncreaseListener implements View.OnClickListener {
    final StockIPOPurchaseDetailActivity.PurchaseAdapter adapter;
    final IPOListBase.Today.Item item;
    final StockIPOPurchaseDetailActivity.PurchaseAdapter.ViewHolder viewHolder;

    IpoPurchaseIncreaseListener(StockIPOPurchaseDetailActivity.PurchaseAdapter purchaseAdapter, IPOListBase.Today.Item item, StockIPOPurchaseDetailActivity.PurchaseAdapter.ViewHolder viewHolder) {
        this.adapter = purchaseAdapter;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The step matches the decrease button: 1000 for market 0, otherwise 500.
        int step = item.market == 0 ? 1000 : 500;
        int purNums = Integer.parseInt(viewHolder.purchaseNum.getText().toString());
        int purLimitNum = 0;

        // Market 0 uses shApplyVolume, which comes from shanghai_enable_amount; any other market
        // uses szApplyVolume.
        if (item.market == 0) {
            purLimitNum = adapter.activity.shApplyVolume;
        } else {
            purLimitNum = adapter.activity.szApplyVolume;
        }

        // For example, with an account limit of 5000 and a max_apply_volume of 3000, the cap is
        // 3000. In market 0, a value of 2000 rises to 3000, while 2500 would reach 3500, so that
        // click is ignored.
        purLimitNum = purLimitNum > item.max_apply_volume ? item.max_apply_volume : purLimitNum;
        if (step + purNums <=
                purLimitNum) {
            viewHolder.purchaseNum.setText(String.valueOf(step + purNums));
            item.purchaseAmount = Integer.parseInt(viewHolder.purchaseNum.getText().toString());
        }
    }
}
