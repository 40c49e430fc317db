/*
 * Handles the bottom menu of the secrets info screen: the message menu opens the bottom dialog
 * through showBottomDialog, customer service dials through ActivityNavigator with mContext, and
 * other ids do nothing.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ActivityNavigator;

/**
 *
 * 点击底部菜单栏的事件监听器
 */
class SecretsInfoMenuListener implements View.OnClickListener {
    final SecretsInfoActivity activity;

    SecretsInfoMenuListener(SecretsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_menu:
                activity.showBottomDialog();
                break;
            case R.id.customer_service:
                ActivityNavigator.dialCustomerService(activity.mContext);
                break;
        }
    }
}
