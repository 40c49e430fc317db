package com.calrodex.stock.view;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

/**
 * Opens the detail screen for fundCode. The header's name and code are read at click time, not
 * copied here.
 */
class FundInfoClickListener implements View.OnClickListener {
    final QuotationHeaderView quotationHeaderView;
    final String fundCode;

    FundInfoClickListener(QuotationHeaderView quotationHeaderView, String fundCode) {
        this.quotationHeaderView=quotationHeaderView;
        this.fundCode=fundCode;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startStockDetailNorm(quotationHeaderView.context, quotationHeaderView.name,quotationHeaderView.code, fundCode, "/fund/infoIndex");
    }
}
