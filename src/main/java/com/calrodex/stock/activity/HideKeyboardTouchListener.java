/*
 * Toggles the soft keyboard through the activity on every touch event, moves and releases
 * included; returning false lets the touched view still handle the event.
 */
package com.calrodex.stock.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 隐藏输入法
 *
 */
class HideKeyboardTouchListener implements View.OnTouchListener {
    final AddTopicActivity activity;

    HideKeyboardTouchListener(AddTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.toggleKeyboard();
        return false;
    }
}
