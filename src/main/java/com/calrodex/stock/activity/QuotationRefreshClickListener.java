/*
 * Reloads the quotation screen on click with loadData(false), the same call a pull-down makes. The
 * message handler passes true instead.
 */
package com.calrodex.stock.activity;

import android.view.View;

class QuotationRefreshClickListener implements View.OnClickListener {


    final QuotationInfoActivityNew quotationActivity;

    QuotationRefreshClickListener(QuotationInfoActivityNew quotationActivity) {
        this.quotationActivity = quotationActivity;
    }

    @Override
    public void onClick(View v) {
        quotationActivity.loadData(false);
    }
}
