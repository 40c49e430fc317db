/*
 * Routes clicks on the login screen to its ActualLoginActivity: firm_login calls login,
 * firm_forget calls forgetPassword, and clicks on any other view do nothing.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

class ActualLoginClickListener implements View.OnClickListener {
    final ActualLoginActivity activity;

    ActualLoginClickListener(ActualLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.firm_login:
                this.activity.login();
                break;
            case R.id.firm_forget:
                this.activity.forgetPassword();
                break;
            default:
                break;
        }
    }
}
