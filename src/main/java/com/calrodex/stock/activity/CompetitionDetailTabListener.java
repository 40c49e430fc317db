/*
 * Switches the competition detail adapter between pages when the tab changes. Position 0 selects
 * page 1 with the cached tradePosition; any other position selects page 2 with the cached
 * tradeHistory.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.fragment.HomeFragment;

class CompetitionDetailTabListener implements HomeFragment.PositionListener {
    final CompetitionDetailActivity activity;

    CompetitionDetailTabListener(CompetitionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(int position) {
        if (position == 0) {
            activity.currentPage = 1;
        } else {
            activity.currentPage = 2;
        }

        activity.adapter.resetData(activity.currentPage,
                activity.currentPage == 2 ? activity.tradeHistory : activity.tradePosition);
    }
}
