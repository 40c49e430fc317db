/*
 * Opens StockDetailActivity for a tapped collected viewpoint. It passes on the stock code and name
 * read from the tapped item.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.CollectViewPointList;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final MyCollectActivity activity;

    CollectItemClickListener(MyCollectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold CollectViewPointList.Item objects, or this cast throws
        // ClassCastException. viewpoint and its stock must be non-null.
        CollectViewPointList.Item item = (CollectViewPointList.Item)parent.getAdapter().getItem(position);
        String code = item.viewpoint.stock.code;
        String name = item.viewpoint.stock.name;
        Intent intent = new Intent();
        // The intent is built with the activity's context field, while the activity itself starts
        // it.
        intent.setClass(activity.context, StockDetailActivity.class);
        // The detail screen reads these values under the keys "code" and "name".
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        activity.startActivity(intent);

    }
}
