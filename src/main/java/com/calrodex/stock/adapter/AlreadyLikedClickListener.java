/*
 * Click handler whose only effect is a fixed toast message shown through ToastUtil; it keeps the
 * WeiboAdapter it was built with.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class AlreadyLikedClickListener implements View.OnClickListener{

    final WeiboAdapter adapter;
    AlreadyLikedClickListener(WeiboAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast("你已经点过赞了");
    }
}
