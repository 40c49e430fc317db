/*
 * Click listener that closes its owning activity by calling finish on it when the back view is
 * tapped.
 */
package com.calrodex.stock.base;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final BaseActivity owner;

    BackButtonListener(BaseActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }

}
