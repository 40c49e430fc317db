/*
 * Starts GeniusActivity for the order when a click passes ClickThrottle.isFastClick, reading the
 * id from OrderInfoActivity.orderInfo at click time. It behaves the same as
 * OrderInfoGeniusButtonListener and likewise needs orderInfo set first.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.util.ClickThrottle;

class OrderInfoGeniusClickListener implements View.OnClickListener {
    final OrderInfoActivity activity;

    OrderInfoGeniusClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ClickThrottle.isFastClick()) {
            Intent intent = new Intent();
            intent.setClass(activity, GeniusActivity.class);
            intent.putExtra("id", activity.orderInfo.id);
            activity.startActivity(intent);
        }
    }
}
