/*
 * On a click, opens IndexActivity for the current stock, passing the activity's stockCode and
 * stockName as the "code" and "name" extras; the clicked view is not used.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

class IndexClickListener implements View.OnClickListener {

    final StockDetailActivity activity;

    IndexClickListener(StockDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        // Code and name are read at click time, so the intent carries whatever the activity holds
        // at that moment.
        intent.setClass(activity.context, IndexActivity.class);
        intent.putExtra("code",activity.stockCode);
        intent.putExtra("name",activity.stockName);
        activity.startActivity(intent);
    }
}
