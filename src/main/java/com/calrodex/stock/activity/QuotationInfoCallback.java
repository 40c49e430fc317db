/*
 * Applies a fresh quotation to QuotationInfoActivityNew. It stores the result, updates the status
 * area, chart mode and header, then sets the follow icon from the collect flag. showContent runs
 * first and finishRefresh runs last, both even for a null result. On a network error only
 * finishRefresh runs.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.QuotationInfo;
import com.calrodex.stock.net.ApiCallback;

class QuotationInfoCallback extends ApiCallback {


    final QuotationInfoActivityNew quotationActivity;

    QuotationInfoCallback(QuotationInfoActivityNew quotationActivity, Context context, Class c) {
        super(context, c);
        this.quotationActivity = quotationActivity;
    }

    @Override
    public void onResult(Object result) {
        quotationActivity.showContent();
        if (result != null) {
            // quotationInfo is replaced before the calls below read it. QuotationCollectCallback
            // and QuotationScrollListener also read this shared field.
            quotationActivity.quotationInfo = (QuotationInfo) result;
            quotationActivity.updateStatus(quotationActivity.quotationInfo);
            quotationActivity.updateChartMode(quotationActivity.quotationInfo);
            quotationActivity.headerController.updateQuotation(quotationActivity.quotationInfo);

            // Collected shows stock_abandon and not collected shows stock_select, the same pairing
            // QuotationCollectCallback uses.
            if (quotationActivity.quotationInfo.collect) {
                quotationActivity.followButton.setImageResource(R.drawable.stock_abandon);
            } else {
                quotationActivity.followButton.setImageResource(R.drawable.stock_select);
            }
        }
        quotationActivity.finishRefresh();
    }

    @Override
    public void onNetworkError() {
        quotationActivity.finishRefresh();
    }
}
