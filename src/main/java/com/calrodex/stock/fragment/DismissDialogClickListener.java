/*
 * A click listener that only dismisses TradeCancelFragment's confirm dialog. It needs
 * confirmDialog to be set before the click, since it is used without a null check.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final TradeCancelFragment tradeFragment;

    DismissDialogClickListener(TradeCancelFragment tradeFragment) {
        this.tradeFragment = tradeFragment;
    }

    @Override
    public void onClick(View v) {
        tradeFragment.confirmDialog.dismiss();
    }
}
