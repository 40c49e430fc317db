/*
 * Click handler whose only action is a fixed toast telling the user that the topic has been
 * deleted.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class DeletedToastListener implements View.OnClickListener {

    final WeiboListAdapter owner;

    DeletedToastListener(WeiboListAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        ToastUtil.showToast("该话题已被删除");
    }

}
