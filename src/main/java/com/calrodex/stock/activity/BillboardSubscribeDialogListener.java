/*
 * Handles the buttons of BillboardActivity's subscription dialog for one billboard. Any click
 * first dismisses the dialog. The "more" button then calls subscribe unless ClickThrottle reports
 * a fast repeat click, and the cancel button calls unsubscribe.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Billboard;
import com.calrodex.stock.util.ClickThrottle;

class BillboardSubscribeDialogListener implements View.OnClickListener {
    final BillboardActivity activity;
    final Billboard billboard;

    BillboardSubscribeDialogListener(BillboardActivity activity, Billboard billboard) {
        this.activity = activity;
        this.billboard = billboard;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the id check, so even an unrecognised view closes the dialog.
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.rl_subscribe_more:
                if (!ClickThrottle.isFastClick()) {
                    activity.subscribe(billboard);
                }
                break;
            case R.id.tv_subscribe_cancel:
                activity.unsubscribe(billboard);
                break;
            default:
                break;
        }
    }
}
