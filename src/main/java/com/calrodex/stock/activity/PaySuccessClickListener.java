/*
 * On tap, calls the activity's closeALL first and then opens the secrets detail for hId and
 * secretsInfo.p_id; secretsInfo must not be null.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

/**
 *
 * 立即前往支付成功的页面监听
 */
class PaySuccessClickListener implements View.OnClickListener {
    final SecretsPaySuccActivity activity;

    PaySuccessClickListener(SecretsPaySuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeALL();
        ActivityNavigator.startSecretsDetail(activity,activity.hId,activity.secretsInfo.p_id);
    }
}
