/*
 * Opens stock detail for a tapped row of the US ranking. It takes the code and name from the
 * adapter's item at that position and passes 1 as the last argument. Taps that arrive before the
 * adapter exists are ignored.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.USStockItem;
import com.calrodex.stock.util.ActivityNavigator;

class USStockItemClickListener implements AdapterView.OnItemClickListener {
    final USStockRankingActivity usStockRankingActivity;

    USStockItemClickListener(USStockRankingActivity usStockRankingActivity) {
        this.usStockRankingActivity = usStockRankingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.usStockRankingActivity.adapter != null){
            USStockItem item = this.usStockRankingActivity.adapter.getItemAt(position);
            ActivityNavigator.startStockDetail(this.usStockRankingActivity, item.code, item.name, 1);
        }
    }
}
