/*
 * Opens the stock detail screen for a tapped ranking row, passing the row item's code and name and
 * 0 as the last argument.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.util.ActivityNavigator;

class DTRankingItemClickListener implements AdapterView.OnItemClickListener {

    final StockDTRankingActivity activity;

    DTRankingItemClickListener(StockDTRankingActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.adapter!=null){
            // A null adapter or a null item at the tapped position makes the tap do nothing.
            if(activity.adapter.getStockItem(position)!=null) {
                ActivityNavigator.startStockDetail(activity, activity.adapter.getStockItem(position).code,activity.adapter.getStockItem(position).name,0);
            }
        }
    }
}
