/*
 * Opens TopicActivity's photo chooser dialog when the tapped item's view carries a tag. Items
 * without a tag do nothing.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final TopicActivity activity;

    TopicItemClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getTag() != null) {
            activity.showPhotoDialog();
        }
    }
}
