package com.calrodex.stock.activity;

import android.view.View;

class BlackListDeleteClickListener implements View.OnClickListener {
    final BlackListActivity activity;
    final int userId;

    BlackListDeleteClickListener(BlackListActivity activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    /**
     * The user id is fixed when bound and passed unchanged to unblockUser.
     */
    @Override
    public void onClick(View v) {
        activity.unblockUser(userId);
    }
}
