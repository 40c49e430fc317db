/*
 * Finishes TopicActivity when the attached view is tapped, exactly as TopicActivityBackListener
 * does.
 */
package com.calrodex.stock.activity;

import android.view.View;

class TopicActivityCloseListener implements  View.OnClickListener {

    final TopicActivity activity;

    TopicActivityCloseListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
