/*
 * Routes the safety password screen's clicks by view id. Back goes to handleBack, the help icon
 * shows the password rules, and the complete button submits the password.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

class ActualPassWordClickListener implements View.OnClickListener {
    final ActualPassWordActivity activity;

    ActualPassWordClickListener(ActualPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click from any other view id falls to the default branch and does nothing.
        switch (v.getId()) {
            case R.id.back:
                activity.handleBack();
                break;
            case R.id.password_about:
                activity.showPasswordHelp("安全密码为6位数字,用于验证您的实盘交易身份,请不要使用相同或连续的数字");
                break;
            case R.id.complete_btn:
                activity.submitTradePassword();
                break;
            default:
                break;
        }
    }
}
