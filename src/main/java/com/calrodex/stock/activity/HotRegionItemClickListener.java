/*
 * Row click handler for hot regions: it opens StockRankingActivity with the type "region" and the
 * clicked RegionLists.Item's id and name.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.RegionLists;

class HotRegionItemClickListener implements AdapterView.OnItemClickListener {

    final HotRegionActivity activity;

    HotRegionItemClickListener(HotRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        RegionLists.Item item = (RegionLists.Item) parent.getAdapter().getItem(position);

        Intent intent = new Intent(activity, StockRankingActivity.class);
        intent.putExtra("type", "region");
        intent.putExtra("id", item.id);
        intent.putExtra("name", item.name);
        activity.startActivity(intent);
    }
}
