/*
 * Opens StockDetailActivity for a tapped ranking row, passing the stock code and name stored on
 * the row's view.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.R;

class StockRankingItemClickListener implements AdapterView.OnItemClickListener {

    final StockRankingActivity activity;

    StockRankingItemClickListener(StockRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, StockDetailActivity.class);
        // Both values come from view tags rather than the adapter item, so the row must carry them
        // when it is bound. A missing tag passes a null extra.
        String code = (String) view.getTag(R.id.tag_first);
        String name = (String) view.getTag(R.id.tag_second);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }
}
