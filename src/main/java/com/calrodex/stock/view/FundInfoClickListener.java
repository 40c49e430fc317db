package com.calrodex.stock.view;

import android.view.View;

import com.calrodex.stock.util.ActivityNavigator;

/**
 * Opens the detail screen with the status text. The header's name and code are read at click
 * time, not copied here.
 */
class FundInfoClickListener implements View.OnClickListener {
    final QuotationHeaderView quotationHeaderView;
    final String statusInfo;

    FundInfoClickListener(QuotationHeaderView quotationHeaderView, String statusInfo) {
        this.quotationHeaderView=quotationHeaderView;
        this.statusInfo=statusInfo;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startStockDetailNorm(quotationHeaderView.context, quotationHeaderView.name,quotationHeaderView.code, statusInfo, "/fund/infoIndex");
    }
}
