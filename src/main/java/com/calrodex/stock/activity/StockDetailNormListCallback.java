/*
 * Turns a JSON string response with a lists array of key/value objects into DetailItem rows for
 * the activity's adapter. A null response, a missing or empty lists array, or a null adapter
 * leaves the adapter as it was.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

class StockDetailNormListCallback extends ApiCallback {
    final StockDetailNormActivity activity;

    StockDetailNormListCallback(StockDetailNormActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object response) {
        if(response!=null){
            JSONObject jsonObject = JSON.parseObject((String)response);
            if(jsonObject.containsKey("lists")){
                JSONArray array = jsonObject.getJSONArray("lists");
                if(array!=null && array.size()>0){
                    // Sized to the array and filled in order; for example, three entries give
                    // three rows in the same order.
                    ArrayList<StockDetailNormActivity.DetailItem> items = new ArrayList<>(array.size());
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // DetailItem is an inner class, so each row is created through the
                        // activity instance.
                        StockDetailNormActivity.DetailItem detailItem = activity.new DetailItem();
                        // A missing key or value gives null for that field rather than an error.
                        detailItem.key =object.getString("key");
                        detailItem.value =object.getString("value");
                        items.add(detailItem);
                    }
                    if(activity.adapter!=null){
                        activity.adapter.setItems(items);
                    }
                }
            }
        }
    }
}
