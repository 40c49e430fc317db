/*
 * Finishes TopicActivity when the attached view is tapped, the same as TopicActivityCloseListener.
 */
package com.calrodex.stock.activity;

import android.view.View;

class TopicActivityBackListener implements View.OnClickListener {

    final TopicActivity activity;

    TopicActivityBackListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
