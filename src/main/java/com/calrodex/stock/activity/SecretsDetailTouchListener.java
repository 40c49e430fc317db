/*
 * Watches touches on the detail screen's pull list and starts a refresh by hand once the list has
 * been pulled past its header loading layout.
 */
package com.calrodex.stock.activity;

import android.view.MotionEvent;
import android.view.View;

class SecretsDetailTouchListener implements View.OnTouchListener {
    final SecretsDetailActivity activity;

    SecretsDetailTouchListener(SecretsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Set by a move that passes the threshold and cleared by the next up event.
     */
    private boolean overscrolled;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                int yvalue = activity.pullList.getScrollYValue();
                // Scroll Y must be zero or negative, and its size must be at least the loading
                // layout's height. For example, a layout 120 high needs a value of -120 or lower.
                if (yvalue <= 0 && Math.abs(yvalue) >= activity.pullList.getHeaderLoadingLayout().getHeight()) {
                    overscrolled = true;
                    activity.pullList.setPullRefreshEnabled(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (overscrolled) {
                    activity.pullList.startRefreshing(false, 0l);
                    activity.pullList.setPullRefreshEnabled(true);
                    overscrolled = false;
                }
                break;

        }
        return false;
    }
}
