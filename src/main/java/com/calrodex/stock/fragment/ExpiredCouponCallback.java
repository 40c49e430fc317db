/*
 * Parses one page of expired coupons and merges it into the owning fragment's list. Page 0 clears
 * the list and the page counter first, and later pages append. Only non-empty pages add to the
 * counter and the list. Indicators stop when the response ends, and the adapter is refreshed after
 * every result.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.FavourListBean;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

class ExpiredCouponCallback extends ApiCallback {
    final CouponListFragment owner;
    /**
     * Page number the request asked for; it decides between a reset and an append.
     */
    final int page;

    ExpiredCouponCallback(CouponListFragment fragment, Context context, int page) {
        super(context);
        owner = fragment;
        this.page = page;
    }

    @Override
    protected void onResponseComplete() {
        super.onResponseComplete();
        owner.refreshDone();
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            try {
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
                // Example: page 0 with 20 coupons gives pageCount 1 and 20 rows. Page 1 with 20
                // more gives pageCount 2 and 40 rows. An empty page 2 leaves both unchanged.
                if (page == 0) {
                    owner.pageCount = 0;
                    owner.coupons.clear();
                }
                // An empty later page leaves pageCount as it was. An empty page 0 still clears the
                // list above, so the empty view appears.
                if (bean.list != null && bean.list.size() != 0) {
                    owner.pageCount++;
                    owner.coupons.addAll(bean.list);
                }
            } catch (Exception e) {
                // a malformed response leaves the list unchanged
            }
        }
        // Refreshes whether or not anything was parsed.
        owner.adapter.notifyDataSetChanged();
    }
}
