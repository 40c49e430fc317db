/*
 * Replies to each click with a toast saying the operation is not supported yet; no activity state
 * is read or changed.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class GeniusUnsupportedClickListener implements View.OnClickListener {
    final GeniusActivity activity;

    GeniusUnsupportedClickListener(GeniusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast("暂不支持此操作");
    }
}
