/*
 * Replies to each click with a toast saying a subscription can only be extended within 30 days of
 * its expiry.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class GeniusRenewLimitClickListener implements View.OnClickListener {
    final GeniusActivity activity;

    GeniusRenewLimitClickListener(GeniusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast("有效期30天内才可延长订阅");
    }
}
