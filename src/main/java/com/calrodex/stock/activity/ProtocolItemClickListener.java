/*
 * Item-click handler for CapProtocolActivity's agreement list.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Opens the tapped agreement's page.
 */
class ProtocolItemClickListener implements AdapterView.OnItemClickListener {
    final CapProtocolActivity activity;

    ProtocolItemClickListener(CapProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items, which ProtocolCallback fills in the same order as the names
        // shown, so the tapped row and its url match.
        Map<String, String> item = activity.items.get(position);
        // NewsActivity receives the agreement's name as its title extra and the page address as
        // its url extra.
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra("title", item.get("name"));
        intent.putExtra("url", item.get("url"));
        activity.startActivity(intent);
    }
}
