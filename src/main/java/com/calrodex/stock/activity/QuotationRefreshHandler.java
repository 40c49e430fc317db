/*
 * Reloads the quotation screen from messages handled on the looper this Handler was created on. A
 * message whose what equals QuotationInfoActivityNew.messageWhat triggers loadData(true), and
 * other messages are ignored.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

class QuotationRefreshHandler extends Handler {


    final QuotationInfoActivityNew quotationActivity;

    QuotationRefreshHandler(QuotationInfoActivityNew quotationActivity) {
        this.quotationActivity = quotationActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == QuotationInfoActivityNew.messageWhat) {
            quotationActivity.loadData(true);
        }
    }
}
