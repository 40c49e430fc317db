/*
 * Merges a page of US stock ranking JSON into the activity's item list and pushes the whole list
 * to the adapter. The activity's offset chooses the mode: 0 means a fresh load that clears the old
 * items, and anything else appends. After parsing, offset becomes the item count, so the next
 * pull-up asks for the rows after those already shown.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.USStockItem;
import com.calrodex.stock.net.ApiCallback;

class USStockListCallback extends ApiCallback {
    final USStockRankingActivity usStockRankingActivity;


    USStockListCallback(USStockRankingActivity usStockRankingActivity, Context context) {
        super(context);
        this.usStockRankingActivity = usStockRankingActivity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            JSONObject json = JSON.parseObject((String) result);
            // Clearing happens before parsing, so a first page without "lists" still empties the
            // list.
            if ((this.usStockRankingActivity.offset == 0) && (this.usStockRankingActivity.items != null) && (this.usStockRankingActivity.items.size() > 0)) {
                this.usStockRankingActivity.items.clear();
            }
            if (json.containsKey("lists")) {
                JSONArray lists = json.getJSONArray("lists");
                if ((lists != null) && (lists.size() > 0)) {
                    for (int i = 0; i < lists.size(); i++) {
                        JSONObject itemJson = lists.getJSONObject(i);
                        USStockItem item = new USStockItem();
                        item.name = itemJson.getString("name");
                        item.code = itemJson.getString("code");
                        // getDoubleValue returns 0 for a missing or null field, so an absent price
                        // or change shows as zero.
                        item.nowPrice = itemJson.getDoubleValue("nowPrice");
                        item.updown = itemJson.getDoubleValue("updown");
                        item.updownRate = itemJson.getDoubleValue("updownRate");
                        this.usStockRankingActivity.items.add(item);
                    }
                }
            }
            // For example, 20 items held plus a page of 20 gives offset 40. A page with no rows
            // leaves the offset unchanged.
            this.usStockRankingActivity.offset = this.usStockRankingActivity.items.size();
            if (this.usStockRankingActivity.adapter != null) {
                this.usStockRankingActivity.adapter.setItems(this.usStockRankingActivity.items);
            }
        }
    }
}
