/*
 * Long-click handler that shows the app's channel name in a centered toast.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.util.ToastUtil;

/**
 * 长按显示渠道号
 *
 */
class AboutUsLongClickListener implements View.OnLongClickListener {
    final AboutUsActivity activity;

    AboutUsLongClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        ToastUtil.showCenteredToast("渠道号：" + StockApp.getInstance().getChannelName());
        // Returning false leaves the long click unconsumed, so other handling of the same event
        // still runs.
        return false;
    }
}
