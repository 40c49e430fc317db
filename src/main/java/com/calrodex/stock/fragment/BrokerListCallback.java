/*
 * Parses the broker list response by hand from the raw JSON string and stores it on the owning
 * fragment. Each entry in "lists" becomes a Broker, and the optional trade_url and ipo_info
 * sub-objects are copied when present. A blank Broker is then appended as the management row
 * before the list goes to the adapter. If the response has a banner, its image and broker_info
 * fill a new selectedBroker and the fragment redraws the banner.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

class BrokerListCallback extends ApiCallback {

    final ActualManagerFragment owner;

    BrokerListCallback(final ActualManagerFragment owner, final Context context) {
        // No result class is passed here, unlike the other callbacks. onResult casts the object to
        // a String and parses it itself.
        super(context);
        this.owner = owner;
    }

    @Override
    public void onResult(final Object object) {
        if (object != null) {
            // The existing list is cleared and reused, or created on the first response. Either
            // way brokers is non-null after any non-null result.
            if (owner.brokers != null) {
                owner.brokers.clear();
            } else {
                owner.brokers = new ArrayList<>();
            }

            JSONObject response = JSON.parseObject((String) object);
            if (response != null) {
                if (response.containsKey("lists")) {
                    JSONArray array = response.getJSONArray("lists");
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject b = array.getJSONObject(i);
                            Broker bbBroker = new Broker();
                            // fastjson's getIntValue yields 0 when comp_id is absent, while
                            // getString yields null for missing text fields.
                            bbBroker.comp_id = b.getIntValue("comp_id");
                            bbBroker.broker_intr = b.getString("broker_intr");
                            bbBroker.broker_name = b.getString("broker_name");
                            bbBroker.logo_url = b.getString("logo_url");
                            bbBroker.login_url = b.getString("login_url");
                            bbBroker.login_type = b.getString("login_type");
                            bbBroker.identification = b.getString("identification");

                            if (b.containsKey("trade_url")) {
                                JSONObject tradeUrl = b.getJSONObject("trade_url");
                                bbBroker.trade_url = tradeUrl.getString("url");
                                bbBroker.stock_key = tradeUrl.getString("stock_key");
                            }

                            if (b.containsKey("ipo_info")) {
                                JSONObject ipoInfo = b.getJSONObject("ipo_info");
                                bbBroker.status = ipoInfo.getIntValue("status");
                                bbBroker.info = ipoInfo.getString("info");
                            }

                            owner.brokers.add(bbBroker);
                        }
                    }
                }
            }

            // The blank placeholder Broker is added only when the adapter exists. Without an
            // adapter, brokers holds just the parsed entries. With one, the last row is this
            // placeholder, so 3 parsed brokers give 4 rows.
            if (owner.brokerAdapter != null) {
                // 增加一个管理券商
                owner.brokers.add(new Broker());
                owner.brokerAdapter.setBrokers(owner.brokers);
            }

            // 开户banner
            if (response != null) {
                if (response.containsKey("banner")) {
                    owner.selectedBroker = new Broker();
                    JSONObject banner = response.getJSONObject("banner");
                    if (banner.containsKey("img_url")) {
                        owner.selectedBroker.logo_url = banner.getString("img_url");
                    }
                    if (banner.containsKey("broker_info")) {
                        JSONObject broker_info = banner.getJSONObject("broker_info");
                        owner.selectedBroker.broker_name = broker_info.getString("broker_name");
                        owner.selectedBroker.kaihu_url = broker_info.getString("kaihu_url");
                        owner.selectedBroker.kaihu_type = broker_info.getString("kaihu_type");
                        owner.selectedBroker.identification = broker_info.getString("identification");
                    }
                    // refreshBanner runs after selectedBroker is filled, so the banner shows the
                    // new image and name.
                    owner.refreshBanner();
                }
            }
        }
    }

    @Override
    public void onNetworkError() {
    }

}
