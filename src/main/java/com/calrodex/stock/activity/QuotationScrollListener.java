/*
 * Switches the quotation screen's status display as the list scrolls. The first callback after the
 * header exists measures the stockbg view and caches a negative threshold in statusSwitchTop.
 * Later callbacks compare the header's top against that threshold and set statusMode to 1 past it
 * or 0 before it. updateStatus is called only when the mode changes and a quotation is loaded, so
 * ordinary scrolling does not redraw the status on every event.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AbsListView;

import com.calrodex.stock.R;

class QuotationScrollListener implements android.widget.AbsListView.OnScrollListener {


    final QuotationInfoActivityNew quotationActivity;

    QuotationScrollListener(QuotationInfoActivityNew quotationActivity) {
        this.quotationActivity = quotationActivity;
    }

    @Override
    public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
        if (quotationActivity.headerView != null) {
            // statusSwitchTop 0 means not measured yet. The first pass with the stock view stores
            // its negated bottom edge: top 40 plus height 200 gives -240.
            if (quotationActivity.statusSwitchTop == 0) {
                View stockView = quotationActivity.headerView.findViewById(R.id.stockbg);
                // If stockbg is missing, or its top plus height is 0, statusSwitchTop stays 0 and
                // the measurement is tried again on the next scroll event. Until then the mode
                // does not change.
                if (stockView != null) {
                    int offsetV = stockView.getTop();
                    int stockViewHeight = stockView.getMeasuredHeight();
                    quotationActivity.statusSwitchTop = -(offsetV + stockViewHeight);
                }
            } else {
                // Switch the status mode once the stock header has scrolled out of view, and back again
                int offsetScreen = quotationActivity.headerView.getTop();
                // With a threshold of -240, a header top of -250 gives mode 1, while -240 or
                // higher gives mode 0, since the comparison is strict.
                if (offsetScreen < quotationActivity.statusSwitchTop) {
                    if (quotationActivity.statusMode != 1) {
                        quotationActivity.statusMode = 1;
                        if (quotationActivity.quotationInfo != null) {
                            quotationActivity.updateStatus(quotationActivity.quotationInfo);
                        }
                    }
                } else {
                    if (quotationActivity.statusMode != 0) {
                        quotationActivity.statusMode = 0;
                        if (quotationActivity.quotationInfo != null) {
                            // statusMode still changes when quotationInfo is null. Only the redraw
                            // is skipped.
                            quotationActivity.updateStatus(quotationActivity.quotationInfo);
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {

    }
}
