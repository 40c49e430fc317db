package com.calrodex.stock.activity;

import android.view.View;

class ForgetPsdSendClickListener implements View.OnClickListener {
    final ForgetPsdActivity activity;

    ForgetPsdSendClickListener(ForgetPsdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The mobile is read on every click; the dialog is shown only when the number passes isValidPhone.
        activity.readInput();
        if (activity.isValidPhone(activity.mobile)) {
            activity.confirmDialog.setMessage("\n我们将发送验证码短信到这个号码: "
                    + activity.mobile + "\n");
            activity.confirmDialog.show();
        }
    }
}
