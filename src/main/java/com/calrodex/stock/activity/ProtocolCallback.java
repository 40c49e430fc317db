/*
 * Parses the agreement reply into two parallel lists on CapProtocolActivity, then shows the names
 * in a plain list. items holds maps of name and url, and names holds only the titles.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.net.ApiCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The reply lists the agreements, each with its "name" and the "url" of its page.
 */
class ProtocolCallback extends ApiCallback {
    final CapProtocolActivity activity;

    ProtocolCallback(CapProtocolActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // names is null once the screen is destroyed.
        if (result == null || activity.names == null) {
            return;
        }
        // The result's string form must be a JSON array.
        JSONArray array = JSON.parseArray(result.toString());
        // Both lists are cleared and filled together, so index i of names matches index i of
        // items. ProtocolItemClickListener relies on this when it looks up a tapped row.
        activity.names.clear();
        activity.items.clear();
        for (int i = 0; i < array.size(); i++) {
            JSONObject json = array.getJSONObject(i);
            Map<String, String> item = new HashMap<>();
            // A key that is missing from an entry is stored as a null value.
            item.put("name", json.getString("name"));
            item.put("url", json.getString("url"));
            activity.items.add(item);
            activity.names.add(item.get("name"));
        }
        // Each reply builds a new adapter over names instead of notifying an existing one.
        activity.listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, activity.names));
    }
}
