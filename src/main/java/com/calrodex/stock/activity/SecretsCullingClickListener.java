/*
 * Click handler for the curated list title bar. The message_menu view opens the menu dialog, and
 * the customer_service view starts a customer service call through the navigator. Other ids are
 * ignored.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ActivityNavigator;

class SecretsCullingClickListener implements View.OnClickListener {
    final SecretsCullingActivity activity;

    SecretsCullingClickListener(SecretsCullingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_menu:
                activity.showMenuDialog();
                break;
            case R.id.customer_service:
                ActivityNavigator.dialCustomerService(activity);
                break;
        }
    }
}
