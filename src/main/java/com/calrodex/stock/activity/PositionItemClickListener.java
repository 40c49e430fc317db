/*
 * Opens CurrentPositionActivity for a tapped holding in the MyAssets position list. The holding's
 * id is passed along.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.TradePosition;

class PositionItemClickListener implements AdapterView.OnItemClickListener {
    final MyAssetsActivity activity;


    PositionItemClickListener(MyAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this.activity, CurrentPositionActivity.class);
        // The adapter must hold TradePosition.Item entries, or the cast throws.
        TradePosition.Item item = (TradePosition.Item)parent.getAdapter().getItem(position);
        // The item's own id is sent under "id", not the position or the row id parameter.
        intent.putExtra("id", item.id);
        activity.startActivity(intent);
    }


}
