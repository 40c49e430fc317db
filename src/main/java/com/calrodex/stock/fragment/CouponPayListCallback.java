/*
 * Parses coupons usable for the current payment and replaces the owning fragment's list with them.
 * The parsing matches the available-coupon callback: each entry of "lists" becomes a
 * FavourListBean.Item. Refresh indicators stop when the response ends, and the adapter is
 * refreshed after every result.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.FavourListBean;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

class CouponPayListCallback extends ApiCallback {
    final CouponListFragment owner;

    CouponPayListCallback(CouponListFragment fragment, Context context) {
        super(context);
        owner = fragment;
    }

    @Override
    protected void onResponseComplete() {
        // Runs once the response is done, in addition to onResult, so the spinner stops even when
        // the request fails.
        super.onResponseComplete();
        owner.refreshDone();
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            try {
                // A response without "lists" gives null with fastjson, and the loop then throws
                // into the catch below.
                JSONArray list = JSON.parseObject(data.toString()).getJSONArray("lists");
                FavourListBean bean = new FavourListBean();
                bean.list = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject object = list.getJSONObject(i);
                    FavourListBean.Item item = bean.new Item();
                    item.coupon_id = object.getInteger("coupon_id");
                    item.description = object.getString("description");
                    item.end_time = object.getLong("end_time");
                    item.face_value = object.getDouble("face_value");
                    item.start_time = object.getLong("start_time");
                    item.title = object.getString("title");
                    item.type = object.getInteger("type");
                    bean.list.add(item);
                }
                // The result replaces the list, even when it is empty.
                if (bean.list != null) {
                    // The same list object the adapter was built with is refilled, never replaced.
                    owner.coupons.clear();
                    owner.coupons.addAll(bean.list);
                }
            } catch (Exception e) {
                // a malformed response leaves the list unchanged
            }
        }
        // Refreshes even when data is null or parsing failed.
        owner.adapter.notifyDataSetChanged();
    }
}
