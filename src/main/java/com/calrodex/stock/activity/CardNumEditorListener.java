/*
 * When the keyboard action key is pressed on the card number, this checks the number and hands a
 * non-empty, CommonUtil-valid number on to the bind screen's card type check.
 */
package com.calrodex.stock.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.calrodex.stock.util.CommonUtil;

/**
 * The keyboard's action key on the card number does what the first Next tap does.
 */
class CardNumEditorListener implements TextView.OnEditorActionListener {
    final CapCardBindActivity activity;

    CardNumEditorListener(CapCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Once the phone fields are shown the action key is ignored, so this check runs only in
        // the first step.
        if (!activity.phoneFieldsShown) {
            String cardNum = v.getText().toString();
            if (TextUtils.isEmpty(cardNum)) {
                activity.showToast("请输入卡号");
            } else if (!CommonUtil.isValidCardNum(cardNum)) {
                activity.showToast("卡号有误");
            } else {
                activity.checkCardType();
            }
        }
        // Returning false leaves the action's default handling to the framework.
        return false;
    }
}
