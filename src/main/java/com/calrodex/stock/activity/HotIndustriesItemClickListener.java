/*
 * Row click handler for hot industries: it opens StockRankingActivity with the type "industries"
 * and the clicked item's id and name, in the same way as the concept and region screens.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.IndustriesList;

class HotIndustriesItemClickListener implements AdapterView.OnItemClickListener {

    final HotIndustriesActivity activity;

    HotIndustriesItemClickListener(HotIndustriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IndustriesList.Item item = (IndustriesList.Item) parent.getAdapter().getItem(position);

        Intent intent = new Intent(activity, StockRankingActivity.class);
        intent.putExtra("type", "industries");
        intent.putExtra("id", item.id);
        intent.putExtra("name", item.name);
        activity.startActivity(intent);
    }
}
