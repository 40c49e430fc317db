/*
 * Routes clicks on the broker-binding screen by view id to the owning ActualBindBrokerActivity:
 * opening an account, the forgotten-password hotline dialog, submitting the bind, or showing the
 * account-type menu.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ActivityNavigator;

class ActualBindBrokerClickListener implements View.OnClickListener {
    final ActualBindBrokerActivity activity;

    ActualBindBrokerClickListener(ActualBindBrokerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_open:
                ActivityNavigator.startMainGncg(activity);
                break;
            case R.id.forget_pwd:
                activity.showHotlineDialog();
                break;
            case R.id.nextbtn:
                activity.submitBind();
                break;
            // The icon layout and the account-type field share one case, so tapping either one
            // opens the same menu.
            case R.id.list_icon_layout:
            case R.id.account_type:
                activity.showMenu();
                break;
            default:
                break;
        }
    }
}
