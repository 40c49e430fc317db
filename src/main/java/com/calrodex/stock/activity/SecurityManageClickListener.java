/*
 * Click handler for the account management screen; only the addaccount view reacts, opening the
 * broker screen through openSecurityActivity, and taps on any other view do nothing.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

class SecurityManageClickListener implements View.OnClickListener {
    final SecurityManageActivity activity;

    SecurityManageClickListener(SecurityManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addaccount:
                this.activity.openSecurityActivity();
                break;
            default:
                break;
        }
    }
}
