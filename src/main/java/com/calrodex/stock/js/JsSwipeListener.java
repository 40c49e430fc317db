/*
 * Turns gestures on the swipe web view into page events: pulling down sends event 1, and swiping
 * right sends event 0, as closing does.
 */
package com.calrodex.stock.js;

import com.calrodex.stock.view.SwipeWebView;

class JsSwipeListener implements SwipeWebView.OnSwipeListener {
    final JsBridgeActivity activity;
    JsSwipeListener(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPullDown() {
        activity.sendPageEvent(1);
    }

    @Override
    public void onSwipeRight() {
        activity.sendPageEvent(0);
    }
}
