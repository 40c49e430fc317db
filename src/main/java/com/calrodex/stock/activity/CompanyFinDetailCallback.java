/*
 * Turns a JSON string response into InfoItem rows for StockCompanyFinDetailActivity and gives them
 * to the activity's adapter. Each entry of "lists" supplies key, value and its "word_type" field
 * as style. An absent, null or empty list leaves the adapter untouched, so the rows shown before
 * stay on screen.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

class CompanyFinDetailCallback extends ApiCallback {

    final StockCompanyFinDetailActivity activity;

    CompanyFinDetailCallback(StockCompanyFinDetailActivity activity,Context context){
        super(context);
        this.activity=activity;
    }

    @Override
    public void onResult(Object result) {
        if(result != null) {
            JSONObject jsonObject = JSON.parseObject((String) result);
            if (jsonObject.containsKey("lists")) {
                JSONArray jArray = jsonObject.getJSONArray("lists");
                if (jArray != null && jArray.size() > 0) {
                    ArrayList<StockCompanyFinDetailActivity.InfoItem> items = new ArrayList<>(jArray.size());
                    for (int i = 0; i < jArray.size(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);
                        // InfoItem is an inner class of the activity, so each instance has to be
                        // created through it with activity.new.
                        StockCompanyFinDetailActivity.InfoItem item = activity.new InfoItem();
                        item.key = obj.getString("key");
                        item.value = obj.getString("value");
                        item.style = obj.getString("word_type");
                        items.add(item);
                    }
                    // The items are built before the adapter check, so a null adapter discards
                    // them.
                    if(activity.adapter!=null){
                        activity.adapter.setItems(items);
                    }
                }
            }
        }
    }
}
