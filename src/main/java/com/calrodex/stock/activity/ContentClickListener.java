/*
 * Click handler that asks the activity to delete one piece of content, identified by its type
 * string and id. It does no login check of its own.
 */
package com.calrodex.stock.activity;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
    private final TopicDetailActivity activity;
    private final String contentType;
    private final String id;

    ContentClickListener(TopicDetailActivity activity, String contentType, String id) {
        this.activity = activity;
        this.contentType = contentType;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        activity.deleteContent(contentType, id);
    }
}
