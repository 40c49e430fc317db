/*
 * Starts a refresh of the announcement list again when its empty view is tapped.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class AnnouncementEmptyClickListener implements View.OnClickListener {
    final AnnouncementListFragment owner;

    AnnouncementEmptyClickListener(final AnnouncementListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.pullRefreshList.startRefreshing(false, 100);
    }
}
