/*
 * Bound to the praise button of a post already praised; a tap only shows a toast saying it was
 * already liked.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class AlreadyPraisedClickListener2 implements View.OnClickListener {
    final WeiboListAdapter adapter;

    AlreadyPraisedClickListener2(WeiboListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast("你已经点过赞了");
    }
}
