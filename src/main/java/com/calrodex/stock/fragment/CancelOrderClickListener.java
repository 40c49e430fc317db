package com.calrodex.stock.fragment;

import android.view.View;

/**
 * Confirm button of the cancel dialog. The id of the entrust to revoke is fixed when the listener
 * is built.
 */
class CancelOrderClickListener implements View.OnClickListener {
    final TradeCancelFragment tradeFragment;
    final int id;

    CancelOrderClickListener(TradeCancelFragment tradeFragment, int id) {
        this.tradeFragment = tradeFragment;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // The revoke starts before the dialog closes.
        tradeFragment.revokeEntrust(id);
        tradeFragment.confirmDialog.dismiss();
    }
}
