/*
 * Parses a JSON string response into two capital-flow sets for the stock detail screen and hands
 * them to the activity's detail adapter. A map of up to four nonzero integer amounts comes from
 * the "capital_flows" object. A list of CapitalFlow entries comes from "fiveday_flows".lists, and
 * each entry is given the largest absolute assets value in that list. Which adapter setter is
 * called depends on which of the two sets were built. Nothing happens when the result is null or
 * parses to null.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.CapitalFlow;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class CapitalFlowCallback extends ApiCallback {

    /**
     * Screen whose detailAdapter receives the parsed data; it is read on each result, so a null
     * adapter at that moment drops the response.
     */
    final StockDetailActivity activity;

    CapitalFlowCallback(StockDetailActivity activity,Context context){
        super(context);
        this.activity=activity;
    }

    @Override
    public void onResult(Object obj) {
        if(obj != null){
            JSONObject jsonObject=JSON.parseObject((String)obj);
            if(jsonObject==null){
                return;
            }
            // Stays null when "capital_flows" is absent or empty; zero amounts, including missing
            // keys that getIntValue reads as 0, are left out, so the map can exist yet be empty.
            Map<String, Object> capitalData = null;
            if (jsonObject.containsKey("capital_flows")) {
                JSONObject jsonCap = jsonObject.getJSONObject("capital_flows");
                if (jsonCap != null && !jsonCap.isEmpty()) {
                    capitalData = new HashMap<String, Object>();
                    int main_in = jsonCap.getIntValue("main_in");
                    if (main_in != 0) {
                        capitalData.put("main_in", main_in);
                    }
                    int main_out = jsonCap.getIntValue("main_out");
                    if (main_out != 0) {
                        capitalData.put("main_out", main_out);
                    }
                    int person_in = jsonCap.getIntValue("person_in");
                    if (person_in != 0) {
                        capitalData.put("person_in", person_in);
                    }
                    int person_out = jsonCap.getIntValue("person_out");
                    if (person_out != 0) {
                        capitalData.put("person_out", person_out);
                    }
                }
            }
            ArrayList<CapitalFlow> fiveDayData = null;
            if (jsonObject.containsKey("fiveday_flows")) {
                JSONObject jsonFive = jsonObject.getJSONObject("fiveday_flows");
                if (jsonFive != null && jsonFive.containsKey("lists")) {
                    JSONArray jsonItem = jsonFive.getJSONArray("lists");
                    if (jsonItem != null && jsonItem.size() > 0) {
                        // max starts at 0 and ends as the largest absolute assets value, e.g.
                        // assets 120.5, -300 and 80 give 300.
                        double max = 0;
                        int len = jsonItem.size();
                        fiveDayData = new ArrayList<CapitalFlow>(len);
                        for (int i = 0; i < len; i++) {
                            CapitalFlow model = new CapitalFlow();
                            JSONObject item = jsonItem.getJSONObject(i);
                            model.assets = item.getDoubleValue("assets");
                            double aMax = Math.abs(model.assets);
                            if (aMax > max) {
                                max = aMax;
                            }
                            model.date = item.getString("date");
                            fiveDayData.add(model);
                        }
                        // A second pass is needed because max is only known after every item has
                        // been read; each flow then gets the same max through setX.
                        for (int i = 0; i < len; i++) {
                            CapitalFlow flow = fiveDayData.get(i);
                            flow.setX(max);
                        }
                    }
                }
            }
            // A built list is never empty, so the first branch sends both sets even when the map
            // is empty, and the later branches handle only one set being usable.
            if(activity.detailAdapter!=null){
                if (capitalData != null && fiveDayData != null) {
                    activity.detailAdapter.setCapitalData(capitalData, fiveDayData);
                } else if (capitalData != null && capitalData.size() > 0) {
                    activity.detailAdapter.setCapitalMap(capitalData);
                } else if (fiveDayData != null && fiveDayData.size() > 0) {
                    activity.detailAdapter.setCapitalFlows(fiveDayData);
                } else {
                    // Also reached when the map exists but is empty and no list was built; the
                    // empty map is dropped and null is passed instead.
                    activity.detailAdapter.setCapitalData(null, null);
                }
            }
        }
    }
}
