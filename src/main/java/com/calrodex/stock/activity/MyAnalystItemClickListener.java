/*
 * Opens the stock detail screen for a tapped collected viewpoint. It passes the code and name of
 * the stock nested in that viewpoint.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.CollectViewPointList;

class MyAnalystItemClickListener implements AdapterView.OnItemClickListener {
    final MyAnalystActivity myAnalystActivity;

    MyAnalystItemClickListener(MyAnalystActivity myAnalystActivity) {
        super();
        this.myAnalystActivity = myAnalystActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item is read through the list's own adapter, so it matches the tapped row. Its
        // viewpoint and stock must be non-null for the code and name to be read.
        CollectViewPointList.Item viewPoint = (CollectViewPointList.Item) parent.getAdapter().getItem(position);
        String code = viewPoint.viewpoint.stock.code;
        String name = viewPoint.viewpoint.stock.name;

        Intent intent = new Intent();
        intent.setClass(myAnalystActivity, StockDetailActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        myAnalystActivity.startActivity(intent);
    }
}
