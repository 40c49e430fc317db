/*
 * Handles the subscribe button. For subType "mf" it calls onCancelSubscribe when already
 * subscribed and onSubscribe otherwise, skipping both when there is no listener. "none" and "sf"
 * show a toast that subscription is paused; other types show a not-supported toast.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.Billboard;
import com.calrodex.stock.util.ToastUtil;

class SubscribeClickListener implements View.OnClickListener {
    final BillboardAdapter adapter;
    final Billboard billboard;

    SubscribeClickListener(BillboardAdapter adapter,Billboard billboard){
        this.adapter = adapter;
        this.billboard = billboard;
    }
    @Override
    public void onClick(View v) {
        if (billboard.user.subType.equals("mf")) {
            if (billboard.user.isSubscribe) {
                if (adapter.listener != null) adapter.listener.onCancelSubscribe(billboard);
            } else {
                if (adapter.listener != null) adapter.listener.onSubscribe(billboard);
            }
        }
        else if (billboard.user.subType.equals("none") || billboard.user.subType.equals("sf")) {
            ToastUtil.showToast("此牛人暂停订阅");
        } else {
            ToastUtil.showToast("暂不支持此操作");
        }

    }
}
