/*
 * Opens the current position screen for the tapped stock, passing its code and a mode number taken
 * from its stock type.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.ActPosition.Stock;
import com.calrodex.stock.util.ActivityNavigator;

class PositionClickListener5 implements View.OnClickListener{
    final PositionAdapter2 adapter;
    final Stock stock;

    PositionClickListener5(PositionAdapter2 adapter, Stock stock) {
        this.adapter = adapter;
        this.stock = stock;
    }

    @Override
    public void onClick(View v) {
        // A stock_type of "1" maps to 2; any other value, null included, maps to 0.
        ActivityNavigator.startCurrentPosition(adapter.context, stock.stock_code, "1".equals(stock.stock_type) ? 2 : 0);
    }
}
