/*
 * Starts publishing once per tap, and the uploading flag blocks repeat taps while work runs. Once
 * checkInput passes, queued photos are uploaded one at a time from uploadIndex. With no photos,
 * the topic is published directly.
 */
package com.calrodex.stock.activity;

import android.view.View;

class TopicPublishClickListener implements View.OnClickListener {

    final TopicActivity activity;

    TopicPublishClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.uploading) {
            activity.uploading = true;
            if (activity.checkInput()) {
                if (activity.upActions.size() > 0) {
                    activity.startUpload(activity.uploadIndex);
                } else {
                    activity.publishTopic(activity.topicTitle, activity.topicContent, activity.attachIds);
                }
            } else {
                // Failed validation clears the flag so that the user can tap again.
                activity.uploading = false;
            }
        }
    }
}
