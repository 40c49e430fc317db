/*
 * Submit handler for the change-password form. It reads both fields, checks the new password with
 * isValidPassword, checks it equals the confirmation, and submits only when both checks pass.
 */
package com.calrodex.stock.activity;

import android.view.View;

class ModifyPsdSubmitListener implements View.OnClickListener {
    final ModifyPsdActivity modifyPsdActivity;

    ModifyPsdSubmitListener(ModifyPsdActivity modifyPsdActivity) {
        super();
        this.modifyPsdActivity = modifyPsdActivity;
    }

    @Override
    public void onClick(View v) {
        // The passwords are read before validation, even when the password is then rejected.
        modifyPsdActivity.readPasswords();
        // When isValidPassword fails, this listener shows nothing. When the two entries differ, a
        // toast says so and nothing is submitted.
        if (modifyPsdActivity.isValidPassword(modifyPsdActivity.password)) {
            if (modifyPsdActivity.password.equals(modifyPsdActivity.confirmPassword)) {
                modifyPsdActivity.submitPassword();
            } else {
                modifyPsdActivity.showToast("两次密码输入不一致");
            }
        }
    }
}
