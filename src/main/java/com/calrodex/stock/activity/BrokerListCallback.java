/*
 * Parses the broker-list response, a JSON string with a "lists" array, into Broker objects kept on
 * the activity, then pushes them into the activity's adapter. Network errors are ignored, so the
 * previous list stays on screen.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

/**
 * 获取券商列表
 *
 */
class BrokerListCallback extends ApiCallback {
    final ActualTradeManageActivity activity;

    BrokerListCallback(ActualTradeManageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object obj) {
        // obj is cast to String, so the response must arrive as raw JSON text.
        if (null != obj) {
            JSONObject o = JSON.parseObject((String) obj);
            if (o != null && o.containsKey("lists")) {
                JSONArray arr = o.getJSONArray("lists");
                // A missing or empty array leaves the existing list untouched rather than clearing
                // it.
                if (arr != null && arr.size() > 0) {
                    // The existing list is reused when present, so a reload replaces earlier
                    // entries instead of appending to them; a new list is made only the first
                    // time.
                    if (activity.brokers != null)
                        activity.brokers.clear();
                    else
                        activity.brokers = new ArrayList<Broker>();
                    for(int i=0; i<arr.size(); i++){
                        JSONObject jSONObject = arr.getJSONObject(i);
                        Broker b = new Broker();
                        // getIntValue gives 0 when comp_id is absent, while the string fields
                        // below come back null when absent.
                        b.comp_id = jSONObject.getIntValue("comp_id");                // 券商ID
                        b.broker_intr = jSONObject.getString("broker_intr");        // 券商介绍
                        b.broker_seq = jSONObject.getString("broker_seq");
                        b.broker_name = jSONObject.getString("broker_name");		// 券商名称
                        b.logo_url = jSONObject.getString("logo_url");             // logo地址
                        b.kaihu_url = jSONObject.getString("kaihu_url");			// 开户地址
                        b.kaihu_type = jSONObject.getString("kaihu_type");			// 开户类型
                        b.identification = jSONObject.getString("identification");    // 券商标识
                        activity.brokers.add(b);
                    }
                    // The adapter sees the new data only once setBrokers is called; without an
                    // adapter the list is still kept on the activity.
                    if (activity.adapter != null) {
                        activity.adapter.setBrokers(activity.brokers);
                    }
                }
            }
        }
    }
}
