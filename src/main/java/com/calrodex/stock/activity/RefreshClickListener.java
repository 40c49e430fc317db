/*
 * Click handler that only opens the activity's menu through showMenu, with no login check.
 */
package com.calrodex.stock.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    private final TopicDetailActivity activity;

    RefreshClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMenu();
    }
}
