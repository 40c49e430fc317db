/*
 * When AddTopicActivity's photo grid becomes empty, enables the right button only if the content
 * text is non-blank, showing it white when enabled and gray when disabled.
 */
package com.calrodex.stock.activity;

import android.graphics.Color;

import com.calrodex.stock.adapter.PhotoGridAdapter;

class AdapterCallback implements PhotoGridAdapter.OnEmptyListener {
    final AddTopicActivity activity;

    AdapterCallback(AddTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        // Null text and whitespace-only text both count as blank.
        if (activity.contentEdit.getText() == null
                || activity.contentEdit.getText().toString().trim().equals("")) {
            activity.rightButton.setTextColor(Color.GRAY);
            activity.rightButton.setEnabled(false);
        } else {
            activity.rightButton.setTextColor(Color.WHITE);
            activity.rightButton.setEnabled(true);
        }
    }
}
