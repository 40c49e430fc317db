/*
 * Hides the keyboard on any touch of the view it is set on and returns false, so the touch still
 * reaches the view's normal handling, such as scrolling or clicks.
 */
package com.calrodex.stock.activity;

import android.view.MotionEvent;
import android.view.View;

class UserMessageTouchListener implements View.OnTouchListener {
    final UserMessageActivity userMessageActivity;

    UserMessageTouchListener(UserMessageActivity userMessageActivity) {
        this.userMessageActivity = userMessageActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        userMessageActivity.hideKeyboard();
        return false;
    }
}
