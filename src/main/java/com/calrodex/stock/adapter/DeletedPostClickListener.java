/*
 * Click handler that shows one fixed toast through ToastUtil on each click and does nothing else;
 * the WeiboAdapter is stored at construction.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class DeletedPostClickListener implements View.OnClickListener {

    final WeiboAdapter adapter;
    DeletedPostClickListener(WeiboAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast("该话题已被删除");
    }
}
