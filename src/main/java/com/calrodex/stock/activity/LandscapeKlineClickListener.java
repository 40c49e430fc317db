/*
 * Opens the landscape chart screen for the current stock. It passes the stock's state, name and
 * code, the index of the checked period button, and an is_stock flag set to true.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

class LandscapeKlineClickListener implements View.OnClickListener {
    final StockDetailActivity activity;

    LandscapeKlineClickListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The index stays 0 when no button is checked. Every child of klineGroup must be a
        // RadioButton, or the cast fails.
        int index = 0;
        for (int i = 0; i < activity.klineGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) activity.klineGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                index = i;
                break;
            }
        }
        Intent intent = new Intent(activity, LandScapeKlineActivityNew.class);
        intent.putExtra("state",activity.stockStatus);
        intent.putExtra("name", activity.stockName);
        intent.putExtra("code", activity.stockCode);
        // The index is the child's position; for example, with the third button checked it is 2.
        intent.putExtra("index", index);
        intent.putExtra("is_stock", true);
        activity.startActivity(intent);
    }
}
