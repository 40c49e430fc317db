/*
 * Click handler whose only action is a fixed toast telling the user they have already liked this.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class LikedToastListener implements View.OnClickListener {

    final WeiboListAdapter owner;

    LikedToastListener(WeiboListAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        ToastUtil.showToast("你已经点过赞了");
    }

}
