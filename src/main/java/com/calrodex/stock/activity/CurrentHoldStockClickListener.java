/*
 * Opens the detail screen for a tapped holding, chosen by stock_type. "0" opens stock detail with
 * a final argument of 0. "1" opens fund detail. Any other value, including null, does nothing.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.bean.ActualCurrentDetail;
import com.calrodex.stock.util.ActivityNavigator;

class CurrentHoldStockClickListener implements View.OnClickListener {
    final CurrentPositionActivity.ActualDetailHolder owner;
    final ActualCurrentDetail.Holder holder;

    CurrentHoldStockClickListener(CurrentPositionActivity.ActualDetailHolder owner,
                                  ActualCurrentDetail.Holder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if ("0".equals(holder.stock_type)) {
            ActivityNavigator.startStockDetail(owner.activity.context, holder.stock_code, holder.stock_name, 0);
        } else if ("1".equals(holder.stock_type)) {
            ActivityNavigator.startFundDetail(owner.activity.context, holder.stock_code, holder.stock_name);
        }
    }
}
