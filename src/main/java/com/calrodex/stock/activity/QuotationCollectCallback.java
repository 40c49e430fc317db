/*
 * Flips the quotation's collect flag after the server accepts a collect toggle, and swaps the
 * follow button icon and toast to match. The new state comes from the local flag, not from the
 * result. A network error leaves the flag and the icon unchanged.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.net.ApiCallback;

class QuotationCollectCallback extends ApiCallback {


    final QuotationInfoActivityNew quotationActivity;

    QuotationCollectCallback(QuotationInfoActivityNew quotationActivity, Context context, Class c) {
        super(context, c);
        this.quotationActivity = quotationActivity;
    }

    @Override
    public void onResult(Object result) {
        // A true flag becomes false with the stock_select icon, and a false flag becomes true with
        // stock_abandon.
        if (quotationActivity.quotationInfo.collect) {
            quotationActivity.quotationInfo.collect = false;
            quotationActivity.followButton.setImageResource(R.drawable.stock_select);
            quotationActivity.showToast("已取消自选");
        } else {
            quotationActivity.quotationInfo.collect = true;
            quotationActivity.followButton.setImageResource(R.drawable.stock_abandon);
            quotationActivity.showToast("添加成功");
        }
    }

    @Override
    public void onNetworkError() {
    }
}
