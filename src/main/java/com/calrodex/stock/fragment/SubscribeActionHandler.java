/*
 * Turns the cancel and renew actions on subscription rows into API calls for
 * SubscribeOrderFragment.
 */
package com.calrodex.stock.fragment;

import com.calrodex.stock.adapter.SubscribeAdapter;
import com.calrodex.stock.bean.SubscribeGoods;

import java.util.HashMap;

class SubscribeActionHandler implements SubscribeAdapter.SubscribeListener {
    final SubscribeOrderFragment fragment;

    SubscribeActionHandler(SubscribeOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onCancelSubscribe(int orderNo, String type) {
        CancelSubscribeCallback callback =  new CancelSubscribeCallback(this, fragment.getActivity());
        HashMap<String, Object> params = new HashMap<>();
        // The id is sent as a string here, so order 42 becomes "42", while onDelaySubscribe sends
        // the int itself.
        params.put("id", "" + orderNo);
        params.put("type", type);
        fragment.apiClient.request("/subscribe/del", params, callback);
    }

    @Override public void onDelaySubscribe(int orderNo, String subType, boolean vip) {
        // Set before the request, so the next onResume reloads every shown row only for vip
        // orders; a non-vip renew leaves the normal page load.
        fragment.reloadOnResume = vip;
        final SubscribeGoodsCallback fetcher = new SubscribeGoodsCallback(this ,fragment.getActivity(), SubscribeGoods.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", orderNo);
        params.put("product_type", subType);
        fragment.apiClient.request("/subscribe/add", params, fetcher);
    }
}
