/*
 * Click listener that only shows a fixed toast saying a subscription can be extended only within
 * 30 days of expiry; it changes no state.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class BillboardHintListener implements View.OnClickListener {
    final BillboardActivity activity;

    BillboardHintListener(BillboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast("有效期30天内才可延长订阅");
    }
}
