/*
 * Fills the account management list from a server reply. The lists array in the JSON is turned
 * into Broker objects, which are handed to the adapter. The add-account title is shown or hidden
 * to match, and the empty view is then updated.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

class SecurityManageLoadCallback extends ApiCallback {
    final SecurityManageActivity activity;

    SecurityManageLoadCallback(SecurityManageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            // The result is cast to String and parsed with fastjson; with no lists key, neither
            // the list nor the title changes.
            JSONObject jsonObject = JSON.parseObject((String) result);
            if (jsonObject != null && jsonObject.containsKey("lists")) {
                JSONArray jsonArray = jsonObject.getJSONArray("lists");
                ArrayList<Broker> brokers = new ArrayList<>();
                // An array that is null or empty still sends an empty list to setBrokers, which
                // clears the shown accounts, and hides addTitle. For example, two entries give two
                // brokers and a visible title.
                if ((jsonArray != null) && (jsonArray.size() > 0)) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        Broker broker = new Broker();
                        broker.broker_name = item.getString("broker_name");
                        // getIntValue gives 0 when comp_id is absent; a missing string field is
                        // left null.
                        broker.comp_id = item.getIntValue("comp_id");
                        broker.logo_url = item.getString("logo_url");
                        broker.account = item.getString("account");
                        broker.login_url = item.getString("login_url");
                        broker.login_type = item.getString("login_type");
                        brokers.add(broker);
                    }
                    this.activity.addTitle.setVisibility(View.VISIBLE);
                } else {
                    this.activity.addTitle.setVisibility(View.GONE);
                }
                if (this.activity.adapter != null) {
                    this.activity.adapter.setBrokers(brokers);
                }
            }
        }
        // Runs on every result, null included, so the empty view matches whatever the adapter now
        // holds.
        this.activity.updateEmptyView();
    }
}
