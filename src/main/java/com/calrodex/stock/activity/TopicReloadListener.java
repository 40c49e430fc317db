/*
 * Reopens TopicActivity's photo chooser dialog when the attached view is tapped.
 */
package com.calrodex.stock.activity;

import android.view.View;

class TopicReloadListener implements View.OnClickListener {

    final TopicActivity activity;

    TopicReloadListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPhotoDialog();
    }
}
