/*
 * Opens the transfer history screen from the transfer account screen. Taps that ClickThrottle
 * reports as too fast are ignored, so rapid repeats do not open several history screens.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.util.ClickThrottle;

class TransferHisClickListener implements View.OnClickListener {
    final TransferAccountActivity transferAccountActivity;

    TransferHisClickListener(TransferAccountActivity transferAccountActivity) {
        this.transferAccountActivity = transferAccountActivity;
    }


    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.transferAccountActivity.context, TransferHisActivity.class);
        this.transferAccountActivity.startActivity(intent);
    }
}
