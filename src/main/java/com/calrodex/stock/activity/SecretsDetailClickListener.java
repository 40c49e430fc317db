/*
 * Click handler for the detail screen's title bar and room entry. The menu view shows the dialog
 * and the service view starts a call, both through the screen's activity field.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ToastUtil;

class SecretsDetailClickListener implements View.OnClickListener {

    final SecretsDetailActivity activity;

    SecretsDetailClickListener(SecretsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_menu:
                activity.showMenuDialog();
                break;
            case R.id.customer_service:
                ActivityNavigator.dialCustomerService(activity.activity);
                break;
            case R.id.ll_secrets_room:
                // A room tap needs loaded info with has_buy set, and without a purchase nothing
                // happens. With a purchase but no permission, only a toast is shown.
                if (activity.info != null && activity.info.has_buy) {
                    if (activity.info.permission) {
                        ActivityNavigator.startSecretsRoom(activity.activity, activity.hId, activity.pId);
                    } else {
                        ToastUtil.showToast("您无权限进入该密室");
                    }
                }
                break;
        }
    }
}
