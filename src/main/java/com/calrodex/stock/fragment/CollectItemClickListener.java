/*
 * Opens the stock detail screen for a tapped collected viewpoint, passing the code and name of its
 * stock as intent extras.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.activity.StockDetailActivity;
import com.calrodex.stock.bean.CollectViewPointList;

class CollectItemClickListener implements AdapterView.OnItemClickListener{
    final CollectViewPointFragment owner;

    CollectItemClickListener(CollectViewPointFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() is the adapter the ListView actually uses, wrapped when headers or
        // footers exist, so position indexes it directly without any offset.
        CollectViewPointList.Item item = (CollectViewPointList.Item) parent.getAdapter().getItem(position);
        String code = item.viewpoint.stock.code;
        String name = item.viewpoint.stock.name;

        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), StockDetailActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        owner.startActivity(intent);
    }
}
