package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AbsListView;

import com.calrodex.stock.R;

class FundDetailScrollListener implements AbsListView.OnScrollListener {
    final FundDetailActivity activity;

    FundDetailScrollListener(FundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Flips headerMode between 0 and 1 as the header passes stockBgHiddenOffset, and redraws only when
     * the mode actually changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.headerView != null) {
            // A stockBgHiddenOffset of 0 means not measured yet, so this scroll event only measures.
            if (activity.stockBgHiddenOffset == 0) {
                // Measure once how far the header may scroll before its stock background is hidden
                View stockBg = activity.headerView.findViewById(R.id.stockbg);
                if (stockBg != null) {
                    // Example: top 20 and height 180 give -200, so a header top below -200 means
                    // the background is gone.
                    activity.stockBgHiddenOffset = -(stockBg.getTop() + stockBg.getMeasuredHeight());
                }
            } else if (activity.headerView.getTop() < activity.stockBgHiddenOffset) {
                if (activity.headerMode != 1) {
                    activity.headerMode = 1;
                    if (activity.fundInfo != null) {
                        activity.updateStatusText(activity.fundInfo);
                    }
                }
            } else if (activity.headerMode != 0) {
                activity.headerMode = 0;
                if (activity.fundInfo != null) {
                    activity.updateStatusText(activity.fundInfo);
                }
            }
        }
    }
}
