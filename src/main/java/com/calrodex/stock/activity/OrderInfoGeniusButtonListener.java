/*
 * Opens GeniusActivity with orderInfo.id as the "id" extra, skipping clicks that
 * ClickThrottle.isFastClick reports as too quick. orderInfo is read without a null check, so
 * OrderInfoCallback must have filled it first.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.util.ClickThrottle;

class OrderInfoGeniusButtonListener implements View.OnClickListener {
    final OrderInfoActivity activity;

    OrderInfoGeniusButtonListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            Intent intent = new Intent();
            intent.setClass(activity, GeniusActivity.class);
            intent.putExtra("id", activity.orderInfo.id);
            activity.startActivity(intent);
        }
    }
}
