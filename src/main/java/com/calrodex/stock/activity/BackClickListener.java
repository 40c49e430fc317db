/*
 * Click handler that closes the add-topic screen at once, without asking about unsaved text.
 */
package com.calrodex.stock.activity;

import android.view.View;

/**
 * 退出
 *
 */
class BackClickListener implements View.OnClickListener {
    final AddTopicActivity activity;

    BackClickListener(AddTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
