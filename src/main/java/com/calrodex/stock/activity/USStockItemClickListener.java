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

    /**
     * Nothing opens until the adapter exists. The click position is used directly as the adapter
     * index.
     */
    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (this.usStockRankingActivity.adapter != null){
            USStockItem localUSStockItem = this.usStockRankingActivity.adapter.getItemAt(paramInt);
            ActivityNavigator.startStockDetail(this.usStockRankingActivity, localUSStockItem.code, localUSStockItem.name, 1);
        }
    }
}
