/*
 * Parses a JSON string response into equity figures, the main holder list and that list's date,
 * and hands all three to the detail adapter's setHolderData. Each part stays null when its key or
 * data is missing. Each bean field is copied only when its key exists, so it keeps its default
 * otherwise. A null response, or one that parses to null, is dropped before the adapter is
 * touched, and network errors are ignored.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.StockEquity;
import com.calrodex.stock.bean.StockMainHolder;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

class EquityHolderCallback extends ApiCallback {

    final StockDetailActivity activity;

    EquityHolderCallback(StockDetailActivity activity,Context context){
        super(context);
        this.activity=activity;
    }

    /**
     * Does nothing, so a failed request leaves the holder section as it was.
     */
    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            JSONObject jsonObject = JSON.parseObject((String) obj);
            if (jsonObject == null) {
                return;
            }
            StockEquity stockEquity = null;
            if (jsonObject.containsKey("equity")) {
                // Created as soon as "equity" exists, so a present but field-less object still
                // yields a non-null StockEquity whose strings are unset.
                stockEquity = new StockEquity();
                JSONObject jsonE = jsonObject.getJSONObject("equity");
                if (jsonE.containsKey("shares")) {
                    stockEquity.shares = jsonE.getString("shares");
                }
                if (jsonE.containsKey("totalShares")) {
                    stockEquity.totalShares = jsonE.getString("totalShares");
                }
                if (jsonE.containsKey("hlder_num")) {
                    stockEquity.hlder_num = jsonE.getString("hlder_num");
                }
                if (jsonE.containsKey("avg_hld_num")) {
                    stockEquity.avg_hld_num = jsonE.getString("avg_hld_num");
                }
            }
            ArrayList<StockMainHolder> mainHolders = null;
            // The list date comes from main_holder.date, apart from each holder's own date, and it
            // can be set while mainHolders stays null because "lists" is missing or empty.
            String mHolderDate = null;
            if (jsonObject.containsKey("main_holder")) {
                JSONObject jsonObjectholder = jsonObject.getJSONObject("main_holder");
                if (jsonObjectholder.containsKey("date")) {
                    mHolderDate = jsonObjectholder.getString("date");
                }
                if (jsonObjectholder.containsKey("lists")) {
                    JSONArray jsonObjholders = jsonObjectholder.getJSONArray("lists");
                    // An empty array leaves mainHolders null rather than empty, so the adapter
                    // sees the same value as for a missing list.
                    if (jsonObjholders != null && jsonObjholders.size() > 0) {
                        mainHolders = new ArrayList<StockMainHolder>(jsonObjholders.size());
                        for (int j = 0, jlen = jsonObjholders.size(); j < jlen; j++) {
                            StockMainHolder model = new StockMainHolder();
                            JSONObject holder = jsonObjholders.getJSONObject(j);
                            // Values are read with getString, so numeric JSON fields such as rank
                            // or hold_pct arrive in their string form.
                            if (holder.containsKey("org_code")) {
                                model.org_code = holder.getString("org_code");
                            }
                            if (holder.containsKey("date")) {
                                model.date = holder.getString("date");
                            }
                            if (holder.containsKey("rank")) {
                                model.rank = holder.getString("rank");
                            }
                            if (holder.containsKey("name")) {
                                model.name = holder.getString("name");
                            }
                            if (holder.containsKey("hold_pct")) {
                                model.hold_pct = holder.getString("hold_pct");
                            }
                            if (holder.containsKey("hold_num")) {
                                model.hold_num = holder.getString("hold_num");
                            }
                            if (holder.containsKey("change")) {
                                model.change = holder.getString("change");
                            }
                            mainHolders.add(model);
                        }
                    }
                }
            }
            // A null adapter drops all three parsed parts; nothing else keeps them.
            if(activity.detailAdapter!=null){
                activity.detailAdapter.setHolderData(stockEquity,mainHolders,mHolderDate);
            }
        }
    }
}
