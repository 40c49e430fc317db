/*
 * Maps a tab position to the ranking shown: 0 selects "up", 1 selects "down" and any other
 * position selects "turnover". If that tab's list already holds rows, the adapter switches to it
 * at once and no request is made. Otherwise the first page is requested from offset 0.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.fragment.HomeFragment;

class QuotationTabSelectListener implements HomeFragment.PositionListener {


    final QuotationInfoActivityNew quotationActivity;

    QuotationTabSelectListener(QuotationInfoActivityNew quotationActivity) {
        this.quotationActivity = quotationActivity;
    }

    @Override
    public void onPositionChanged(int position) {
        if (position == 0) {
            quotationActivity.sortOrder = "up";
            if (quotationActivity.dataList != null && quotationActivity.dataList.size() > 0) {
                quotationActivity.adapter.updateItems(quotationActivity.sortOrder, quotationActivity.dataList);
                return;
            }
        } else if (position == 1) {
            quotationActivity.sortOrder = "down";
            if (quotationActivity.downList != null && quotationActivity.downList.size() > 0) {
                quotationActivity.adapter.updateItems(quotationActivity.sortOrder, quotationActivity.downList);
                return;
            }
        } else {
            // Any position other than 0 or 1, including a negative one, falls through to turnover.
            quotationActivity.sortOrder = "turnover";
            if (quotationActivity.turnoverList != null && quotationActivity.turnoverList.size() > 0) {
                quotationActivity.adapter.updateItems(quotationActivity.sortOrder, quotationActivity.turnoverList);
                return;
            }
        }
        // sortOrder is set before this request, so a reply for this tab matches the current
        // sortOrder when it arrives.
        quotationActivity.loadRanking(quotationActivity.sortOrder, 0);
    }
}
