/*
 * Opens RecommendStockActivity for a collected viewpoint and starts it from the adapter's context.
 * It copies the analyst's name, avatar, id and average weekly yield, and the viewpoint's stock
 * code and name, url, id and collect flag, into named extras. The extra keys are what the started
 * activity receives, so renaming one changes what it gets.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.RecommendStockActivity;
import com.calrodex.stock.bean.CollectViewPointList;

class RecommendStockClickListener implements View.OnClickListener {
    final CollectViewPointAdapter adapter;
    final CollectViewPointList.Item item;

    RecommendStockClickListener(CollectViewPointAdapter adapter,CollectViewPointList.Item item){
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, RecommendStockActivity.class);
        intent.putExtra("analystName", item.analyst.name);
        intent.putExtra("avatar", item.analyst.avatar);
        intent.putExtra("code",item.viewpoint.stock.code);
        intent.putExtra("url",item.viewpoint.url);
        intent.putExtra("analyst_id", item.analyst.id);
        intent.putExtra("viewpoint_id", item.viewpoint.id);
        intent.putExtra("avgWeekYieldRate", item.analyst.avgWeekYieldRate);
        intent.putExtra("stockName", item.viewpoint.stock.name);
        intent.putExtra("collect", item.viewpoint.collect);

        adapter.context.startActivity(intent);
    }
}
