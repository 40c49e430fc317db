/*
 * Runs each time the wallet's money dialog is shown, so the unbind entry's visibility is worked
 * out again from the current bankCard on every show.
 */
package com.calrodex.stock.activity;

import android.content.DialogInterface;
import android.view.View;

import com.calrodex.stock.R;

/**
 * Offers unbinding only while a card is bound.
 */
class DialogShowListener implements DialogInterface.OnShowListener {
    final CapWalletActivity activity;

    DialogShowListener(CapWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // GONE, unlike INVISIBLE, also removes the space the entry would take.
        activity.moneyDialog.findViewById(R.id.del_card).setVisibility(activity.bankCard != null ? View.VISIBLE : View.GONE);
    }
}
