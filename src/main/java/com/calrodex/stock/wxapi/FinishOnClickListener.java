/*
 * Click handler for the cancelled-payment dialog: it closes the payment activity held by the given
 * SecretsPayStateCallback.
 */
package com.calrodex.stock.wxapi;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    private final SecretsPayStateCallback owner;

    FinishOnClickListener(SecretsPayStateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.finish();
    }
}
