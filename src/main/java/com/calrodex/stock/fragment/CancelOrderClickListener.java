package com.calrodex.stock.fragment;

import android.view.View;

/**
 * Confirm button of the cancel dialog. The position is fixed when the listener is built, so it
 * must still match the adapter row.
 */
class CancelOrderClickListener implements View.OnClickListener {
    final TradeCancelFragment tradeFragment;
    final int position;

    CancelOrderClickListener(TradeCancelFragment tradeFragment, int position) {
        this.tradeFragment = tradeFragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The revoke starts before the dialog closes.
        tradeFragment.revokeEntrust(position);
        tradeFragment.confirmDialog.dismiss();
    }
}
