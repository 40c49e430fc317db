/*
 * Routes clicks from the activity's comment-sort and subject views: the first opens the popup
 * menu, the second calls forwardToLayer, and any other view does nothing.
 */
package com.calrodex.stock.js;

import android.view.View;

class ActionButtonsClickListener implements View.OnClickListener {
    final JsBridgeActivity activity;
    ActionButtonsClickListener(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (v == activity.commentSortView) {
            activity.showPopupMenu();
        }
        if (v == activity.subjectView) {
            activity.forwardToLayer();
        }
    }
}
