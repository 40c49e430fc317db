/*
 * Turns BillboardAdapter row actions into requests on BillboardActivity's client, each with a
 * callback that updates the row or navigates on success. Subscribing needs a login and opens
 * LoginActivity when there is none. The follow button switches between add and remove according to
 * the user's current isCollect flag. Cancel opens the activity's dialog, and a confirmed action
 * posts a shield request with the given command.
 */
package com.calrodex.stock.activity;

import android.content.Intent;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.BillboardAdapter;
import com.calrodex.stock.bean.Billboard;
import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.bean.WeiboUser;

import java.util.HashMap;
import java.util.Map;

class BillboardActionListener implements BillboardAdapter.BillboardListener {
    final BillboardActivity activity;

    BillboardActionListener(BillboardActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts the user's id and subType to "/subscribe/add"; a null user sends nothing.
     */
    private void subscribeUser(WeiboUser user) {
        if (user == null) {
            return;
        }
        BillboardSubscribeCallback callback = new BillboardSubscribeCallback(this,
                activity, SubscribeGoods.class);
        Map<String, Object> params = new HashMap<>();
        params.put("id", user.id);
        params.put("product_type", user.subType);
        activity.client.request("/subscribe/add", params, callback);
    }

    /**
     * Reads the login state from StockApp on every call and returns false when logged out, which
     * makes onSubscribe stop after opening LoginActivity.
     */
    private boolean checkLogin() {
        boolean isLogin = StockApp.getInstance().isLoggedIn();
        if (!isLogin) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
        return isLogin;
    }

    /**
     * Both follow requests send the user's id with type "member"; isCollect changes only when the
     * callback receives a result.
     */
    private void addCollect(Billboard p) {
        BillboardCollectCallback _callback = new BillboardCollectCallback(this, activity, p);
        Map<String, Object> params = new HashMap<>();
        params.put("id", p.user.id);
        params.put("type", "member");
        activity.client.request("/collect/add", params, _callback);
    }

    private void removeCollect(Billboard p) {
        BillboardUncollectCallback _callback = new BillboardUncollectCallback(this, activity, p);
        Map<String, Object> params = new HashMap<>();
        params.put("id", p.user.id);
        params.put("type", "member");
        activity.client.request("/collect/del", params, _callback);
    }

    @Override
    public void onCancelSubscribe(Billboard billboard) {
        if (billboard != null) {
            activity.showDialog(billboard);
        }
    }

    @Override
    public void onConfirmAction(Billboard billboard, String cmd) {
        BillboardShieldCallback shieldCallback = new BillboardShieldCallback(this, activity, billboard);
        Map<String, Object> params = new HashMap<>();
        // Assumes billboard and its user are non-null.
        params.put("uid", billboard.user.id);
        params.put("type", cmd);
        activity.client.request("/message/shield", params, shieldCallback);
    }

    @Override
    public void onBlock(Billboard p) {
        if (p.user != null) {
            if (p.user.isCollect) {
                removeCollect(p);
            } else {
                addCollect(p);
            }
        }
    }

    @Override
    public void onSubscribe(Billboard p) {
        if (checkLogin()) {
            subscribeUser(p.user);
        }
    }
}
