/*
 * Handles the subscription dialog. Any tap first dismisses it; then cancel ends the subscription,
 * and the more option subscribes again, throttled against repeated taps.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ClickThrottle;

class GeniusSubscribePopupClickListener implements View.OnClickListener {
    final GeniusActivity activity;

    GeniusSubscribePopupClickListener(GeniusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means ids outside both cases still close the dialog.
        if (activity.subscribeDialog != null) {
            activity.subscribeDialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.tv_subscribe_cancel:
                activity.cancelSubscribe();
                break;
            case R.id.rl_subscribe_more:
                if (!ClickThrottle.isFastClick()) {
                    activity.subscribeGenius();
                }
                break;
        }
    }
}
