/*
 * Opens StockDetailActivity for a tapped trade in the genius list. The stock code and name are
 * taken from the trade's stock and passed on under "code" and "name".
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.CollectTradeList;

class GeniusItemClickListener implements AdapterView.OnItemClickListener {

    final MyGeniusActivity activity;

    GeniusItemClickListener(MyGeniusActivity activity){this.activity = activity;}
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Logs the tapped position under the "trace" tag.
        Log.d("trace", "position:" + position);
        // Requires CollectTradeList.Item entries in the adapter. A header row or another type
        // there would fail this cast.
        CollectTradeList.Item item = (CollectTradeList.Item) parent.getAdapter().getItem(position);
        String code = item.trade.stock.code;
        String name = item.trade.stock.name;
        Intent intent = new Intent();
        // The activity serves directly as the Context for the intent.
        intent.setClass(activity, StockDetailActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }
}
