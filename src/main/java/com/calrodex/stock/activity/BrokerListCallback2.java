/*
 * Parses the broker list response for SecurityActivity. The JSON string's lists array becomes
 * Broker objects that replace the contents of the activity's brokers list, which is then passed to
 * its adapter when one exists. A null body or a missing or empty lists array leaves the current
 * list and adapter untouched.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

class BrokerListCallback2 extends ApiCallback {
    final SecurityActivity activity;

    BrokerListCallback2(SecurityActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Network errors are ignored, so the screen keeps whatever brokers it already had.
     */
    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            // The response data is cast to String, so it must arrive as JSON text.
            JSONObject jsonObject = JSON.parseObject((String) data);
            if (jsonObject != null && jsonObject.containsKey("lists")) {
                JSONArray array = jsonObject.getJSONArray("lists");
                if (array != null && array.size() > 0) {
                    // An existing list is cleared and refilled, so the same list object stays on
                    // the activity.
                    if (activity.brokers != null) {
                        activity.brokers.clear();
                    } else {
                        activity.brokers = new ArrayList<Broker>();
                    }
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Broker broker = new Broker();
                        // getIntValue gives 0 for a missing comp_id, while missing string fields
                        // stay null.
                        broker.comp_id = object.getIntValue("comp_id");
                        broker.broker_intr = object.getString("broker_intr");
                        broker.broker_seq = object.getString("broker_seq");
                        broker.broker_name = object.getString("broker_name");
                        broker.logo_url = object.getString("logo_url");
                        broker.login_url = object.getString("login_url");
                        broker.login_type = object.getString("login_type");
                        activity.brokers.add(broker);
                    }
                    // Without an adapter the parsed list is only stored on the activity.
                    if (activity.adapter != null) {
                        activity.adapter.setBrokers(activity.brokers);
                    }
                }
            }
        }
    }
}
