/*
 * Hides the image panel whenever the bound view is touched; returning false leaves the event
 * unconsumed so the view's own touch handling still runs.
 */
package com.calrodex.stock.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 编辑框得到焦点面板消失
 *
 */
class HidePanelTouchListener implements View.OnTouchListener {
    final AddTopicActivity activity;

    HidePanelTouchListener(AddTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.imgPanel.setVisibility(View.GONE);
        return false;
    }
}
