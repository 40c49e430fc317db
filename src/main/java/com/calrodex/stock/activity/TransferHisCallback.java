/*
 * Feeds a page of transfer history into the list. It saves the server's next-position cursor, then
 * appends the page when the activity's loading flag is set and replaces the list otherwise.
 * onLoadFinished runs after results and after errors, so the loading state always ends.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calrodex.stock.bean.TransferHis;
import com.calrodex.stock.net.ApiCallback;

class TransferHisCallback extends ApiCallback{
    final TransferHisActivity transferHisActivity;

    TransferHisCallback(TransferHisActivity transferHisActivity, Context context, Class dataClass) {
        super(context, dataClass);
        this.transferHisActivity = transferHisActivity;
    }

    @Override
    protected void onError(int code, String msg) {
        // The base error handling runs first, and then the loading state is closed.
        super.onError(code, msg);
        this.transferHisActivity.onLoadFinished();
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            TransferHis transferHis = (TransferHis) result;
            this.transferHisActivity.positionStr = transferHis.next_position_str;
            // The "no more" toast appears only when a load-more returns no further cursor. An
            // empty cursor on a fresh load stays silent.
            if ((TextUtils.isEmpty(this.transferHisActivity.positionStr)) && (this.transferHisActivity.loading)) {
                Toast.makeText(this.transferHisActivity.context, "没有更多", Toast.LENGTH_SHORT).show();
            }
            if (this.transferHisActivity.loading) {
                this.transferHisActivity.adapter.addActions(transferHis.lists);
            } else {
                this.transferHisActivity.adapter.setActions(transferHis.lists);
            }
        }
        this.transferHisActivity.onLoadFinished();
    }
}
