/*
 * Rebuilds BlackListActivity's blocked-user list from a JSON string reply. The activity's list is
 * created or cleared first. Each entry of the "lists" array then becomes a User, copying only the
 * keys that are present. The adapter is created and attached to the list view on first use and is
 * given the list on each update. A null reply still reaches the adapter step, so the screen shows
 * an empty list.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

class BlackListLoadCallback extends ApiCallback {
    final BlackListActivity activity;

    BlackListLoadCallback(BlackListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object obj) {
        // Clearing before the null check means a reload never keeps rows from an earlier reply.
        if (activity.blackUsers == null) {
            activity.blackUsers = new ArrayList<>();
        } else {
            activity.blackUsers.clear();
        }
        if (obj != null) {
            // The reply must be a String; fastjson parses it into a JSONObject.
            String resultString = (String) obj;
            JSONObject jsonObject = JSON.parseObject(resultString);
            // If the string does not parse to an object, the adapter is not updated at all.
            if (jsonObject != null) {
                JSONArray array = jsonObject.getJSONArray("lists");
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        User user = new User();
                        JSONObject data = array.getJSONObject(i);
                        // Missing keys leave the User's defaults in place, so an entry with only
                        // id and name gets no avatar or vip fields.
                        if (data.containsKey("id")) {
                            user.setUid(data.getIntValue("id"));
                        }

                        if (data.containsKey("name")) {
                            user.setName(data.getString("name"));
                        }

                        if (data.containsKey("avatar")) {
                            user.setAvatar(data.getString("avatar"));
                        }

                        if (data.containsKey("vip_type")) {
                            user.setVip_type(data.getString("vip_type"));
                        }

                        if (data.containsKey("vip_level")) {
                            user.setVip_level(data.getString("vip_level"));
                        }

                        if (data.containsKey("vip_intro")) {
                            user.setVip_intro(data.getString("vip_intro"));
                        }

                        activity.blackUsers.add(user);
                    }
                }
                // The adapter is created lazily as an inner-class instance of the activity, so it
                // is set on the list view only once.
                if (activity.adapter == null) {
                    activity.adapter = activity.new UserAdapter(activity);
                    activity.listView.setAdapter(activity.adapter);
                }

                activity.adapter.setUsers(activity.blackUsers);
            }
        } else {
            if (activity.adapter == null) {
                activity.adapter = activity.new UserAdapter(activity);
                activity.listView.setAdapter(activity.adapter);
            }

            activity.adapter.setUsers(activity.blackUsers);
        }

    }
}
