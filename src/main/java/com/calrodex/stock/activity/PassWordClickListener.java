/*
 * Forgot-password click handler that delegates to the password activity's forgetPassword method,
 * which does the actual work.
 */
package com.calrodex.stock.activity;

import android.view.View;

/**
 * 忘记密码
 *
 */
class PassWordClickListener implements View.OnClickListener {
    final ActualPassWordActivity activity;

    PassWordClickListener(ActualPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.forgetPassword();
    }
}
