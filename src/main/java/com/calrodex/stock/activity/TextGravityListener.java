/*
 * Aligns a text view once, after its first layout: multi-line text goes left and a single line
 * goes right.
 */
package com.calrodex.stock.activity;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class TextGravityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TextView textView;
    final UserInfoActivity userInfoActivity;

    TextGravityListener(UserInfoActivity userInfoActivity, TextView textView) {
        this.userInfoActivity = userInfoActivity;
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so that later layouts, including the one the gravity
        // change triggers, do not run it again. getLineCount is only meaningful after layout.
        this.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (this.textView.getLineCount() > 1) {
            this.textView.setGravity(Gravity.LEFT);

        } else {
            this.textView.setGravity(Gravity.RIGHT);

        }
    }
}
