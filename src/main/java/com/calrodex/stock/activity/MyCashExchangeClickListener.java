/*
 * Opens the exchange dialog when the user has at least 1 unit of unlocked cash. Otherwise it shows
 * a prompt toast instead.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.Toast;

class MyCashExchangeClickListener implements View.OnClickListener {


    final MyCashActivity activity;

    MyCashExchangeClickListener(MyCashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until cashInfo has been loaded.
        if (activity.cashInfo != null) {
            // Example: cash 5.5 with cashLocked 5.0 gives 0.5. That is below 1.0, so the toast
            // shows and no dialog opens.
            double unlockedCash = activity.cashInfo.cash - activity.cashInfo.cashLocked;
            if (unlockedCash < 1.0D) {
                Toast.makeText(activity, "去邀请更多好友，赚取更多现金吧！", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.showExchangeDialog(unlockedCash);
        }
    }
}
