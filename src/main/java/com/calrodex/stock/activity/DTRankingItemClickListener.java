package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.util.ActivityNavigator;

/**
 * Opens the stock screen for the tapped ranking row. Rows whose adapter stock is null are ignored.
 */
class DTRankingItemClickListener implements AdapterView.OnItemClickListener {

    final StockDTRankingActivity activity;

    DTRankingItemClickListener(StockDTRankingActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.adapter!=null){
            if(activity.adapter.getStock(position)!=null) {
                ActivityNavigator.openStock(activity, activity.adapter.getStock(position).code,activity.adapter.getStock(position).name,0);
            }
        }
    }
}
