package com.calrodex.stock.activity;

import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

class QuotationPullListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {


    final QuotationInfoActivityNew quotationActivity;

    QuotationPullListener(QuotationInfoActivityNew quotationActivity) {
        this.quotationActivity = quotationActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        // Pulling down reloads the quotation with false, the same as the refresh button.
        quotationActivity.loadData(false);
        quotationActivity.finishRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        // The offset is the adapter count minus one, so 21 rows gives offset 20. The ranking's
        // callback ends the refresh when the response completes.
        int offset = quotationActivity.adapter.getCount() - 1;
        quotationActivity.loadRanking(quotationActivity.sortOrder, offset);
    }
}
