package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.USStockItem;
import com.calrodex.stock.net.ApiCallback;

/**
 * Parses the ranking JSON into USStockItem objects and keeps the activity's items and offset in
 * step.
 */
class USStockListCallback extends ApiCallback {
    final USStockRankingActivity usStockRankingActivity;


    USStockListCallback(USStockRankingActivity usStockRankingActivity, Context paramContext) {
        super(paramContext);
        this.usStockRankingActivity = usStockRankingActivity;
    }

    @Override
    public void onResult(Object paramObject) {
        if (paramObject != null) {
            JSONObject localJSONObject = JSON.parseObject((String) paramObject);
            // Offset 0 marks a pull-down, so the old items go before new ones are added.
            if ((this.usStockRankingActivity.offset == 0) && (this.usStockRankingActivity.items != null) && (this.usStockRankingActivity.items.size() > 0)) {
                this.usStockRankingActivity.items.clear();
            }
            if (localJSONObject.containsKey("lists")) {
                JSONArray localJSONArray = localJSONObject.getJSONArray("lists");
                if ((localJSONArray != null) && (localJSONArray.size() > 0)) {
                    for (int i = 0; i < localJSONArray.size(); i++) {
                        JSONObject localObject = localJSONArray.getJSONObject(i);
                        USStockItem localUSStockItem = new USStockItem();
                        localUSStockItem.name = localObject.getString("name");
                        localUSStockItem.code = localObject.getString("code");
                        // getDoubleValue yields 0 for a missing number rather than throwing.
                        localUSStockItem.nowPrice = localObject.getDoubleValue("nowPrice");
                        localUSStockItem.updown = localObject.getDoubleValue("updown");
                        localUSStockItem.updownRate = localObject.getDoubleValue("updownRate");
                        this.usStockRankingActivity.items.add(localUSStockItem);
                    }
                }
            }
            // The next page starts after everything loaded: 20 items, then 15 more, give offsets
            // 20 and 35. An empty page leaves the offset unchanged.
            this.usStockRankingActivity.offset = this.usStockRankingActivity.items.size();
            if (this.usStockRankingActivity.adapter != null) {
                // The adapter always receives the whole list, not just the new page.
                this.usStockRankingActivity.adapter.setItems(this.usStockRankingActivity.items);
            }
        }
    }
}
