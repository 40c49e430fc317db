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
    public void onClick(View paramView) {
        // Rapid repeat taps are dropped so the history screen does not open twice.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        Intent localIntent = new Intent();
        localIntent.setClass(this.transferAccountActivity.context, TransferHisActivity.class);
        this.transferAccountActivity.startActivity(localIntent);
    }
}
