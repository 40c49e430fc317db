/*
 * Click handler that only asks the owning info screen to load its pre-payment data.
 */
package com.calrodex.stock.activity;

import android.view.View;

class BuyConfirmListener implements View.OnClickListener {
    final SecretsInfoActivity activity;
    BuyConfirmListener(SecretsInfoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
            activity.loadPayPreDate();
    }
}
