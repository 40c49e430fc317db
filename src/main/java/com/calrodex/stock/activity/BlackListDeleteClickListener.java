package com.calrodex.stock.activity;

import android.view.View;

class BlackListDeleteClickListener implements View.OnClickListener {
    final BlackListActivity activity;
    final int position;

    BlackListDeleteClickListener(BlackListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * The row position is fixed when bound and passed unchanged to unblockUser.
     */
    @Override
    public void onClick(View v) {
        activity.unblockUser(position);
    }
}
