/*
 * Opens StockDetailActivity for the stock in the given PositionDetails. It passes the stock's name
 * and code as "name" and "code" extras and starts from the activity that owns the holder.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.bean.PositionDetails;

class CurrentPositionStockClickListener implements View.OnClickListener {
    final CurrentPositionActivity.PositionDetailHolder owner;
    final PositionDetails detail;

    CurrentPositionStockClickListener(CurrentPositionActivity.PositionDetailHolder owner,
                                      PositionDetails detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // detail.stock must be non-null or the click throws a NullPointerException.
        intent.putExtra("name", detail.stock.name);
        intent.putExtra("code", detail.stock.code);
        intent.setClass(owner.activity, StockDetailActivity.class);
        owner.activity.startActivity(intent);
    }
}
