/*
 * Click handler that answers every click with one fixed toast message through ToastUtil, ignoring
 * the clicked view; it holds a WeiboAdapter reference.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class DeletedOriginalClickListener implements View.OnClickListener {

    final WeiboAdapter adapter;
    DeletedOriginalClickListener(WeiboAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast("原话题被删除，该话题无法转发");
    }
}
