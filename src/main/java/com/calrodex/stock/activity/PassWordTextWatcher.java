/*
 * Drives a six-digit password entry by watching the input box. Only a length of exactly 6 acts,
 * and the activity's mode picks the step: mode 1 records the first entry, mode 2 checks the
 * confirmation against it, and mode 3 stores the value and submits at once. Any other length
 * disables the complete button if it exists.
 */
package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.calrodex.stock.util.ToastUtil;

class PassWordTextWatcher implements TextWatcher {
    final ActualPassWordActivity actualPassWordActivity;

    PassWordTextWatcher(ActualPassWordActivity actualPassWordActivity) {
        this.actualPassWordActivity = actualPassWordActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 6) {
            switch (actualPassWordActivity.mode) {
                case 1:
                    // The value is stored before the weak check so that mode 2 can compare against
                    // it. A weak value sends the user back to the first step instead of on to
                    // confirmation.
                    actualPassWordActivity.password = s.toString();
                    if (actualPassWordActivity.isWeakPassword(actualPassWordActivity.password)) {
                        actualPassWordActivity.showFirstInputStep();
                    } else {
                        actualPassWordActivity.showSecondInputStep();
                    }
                    break;
                case 2:
                    // TextUtils.equals treats two nulls as equal. A mismatch shows a toast and
                    // restarts the second step, so the button is enabled only on a match.
                    if (!TextUtils.equals(actualPassWordActivity.password, s.toString())) {
                        ToastUtil.showToast("两次密码输入不一致,请重新输入");
                        actualPassWordActivity.showSecondInputStep();
                    } else {
                        actualPassWordActivity.completeButton.setEnabled(true);
                    }
                    break;
                case 3:
                    actualPassWordActivity.password = s.toString();
                    actualPassWordActivity.submitPassword();
                    break;
                    default:
            }
        } else if (actualPassWordActivity.completeButton != null) {
            actualPassWordActivity.completeButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
