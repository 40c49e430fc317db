/*
 * Opens NewsActivity for a tapped explanation row, passing the item's title and url as extras.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.calrodex.stock.bean.ExplainList;

class ExplainItemClickListener implements AdapterView.OnItemClickListener {
    final ExplainListActivity activity;

    ExplainItemClickListener(ExplainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the list's own adapter. With header views that adapter wraps
        // the data and counts the headers, so position lines up.
        Adapter adapter = parent.getAdapter();
        // The cast assumes every clickable row holds an ExplainList.Item.
        ExplainList.Item item = (ExplainList.Item) adapter.getItem(position);
        Intent intent = new Intent();
        intent.setClass(activity, NewsActivity.class);
        intent.putExtra("title", item.getTitle());
        intent.putExtra("url", item.getUrl());
        activity.startActivity(intent);
    }
}
