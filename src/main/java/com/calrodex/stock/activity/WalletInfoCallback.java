/*
 * Parses the wallet reply with fastjson and fills CapWalletActivity with total and available
 * assets formatted by MoneyFormat, the first bank card and the extra status. The progress dialog
 * is dismissed when the response completes.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calrodex.stock.bean.CapWallet;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.MoneyFormat;

class WalletInfoCallback extends ApiCallback {
    final CapWalletActivity activity;

    WalletInfoCallback(CapWalletActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            CapWallet wallet = JSON.parseObject(result.toString(), CapWallet.class);
            // The whole wallet is kept on the activity as well as shown.
            activity.wallet = wallet;
            activity.cashView.setText(MoneyFormat.format(wallet.getTotal_assets()));
            activity.validCashView.setText(MoneyFormat.format(wallet.getAvailable_assets()));
            // Only the first card in the list is used. An empty or missing list clears bankCard,
            // which TransferInfoCallback later passes to the withdrawal screen.
            if (wallet.getBank_card() != null && !wallet.getBank_card().isEmpty()) {
                activity.bankCard = wallet.getBank_card().get(0);
            } else {
                activity.bankCard = null;
            }
            activity.showBankCard(activity.bankCard);
            activity.extraStatus = wallet.getExtra_status();
            activity.showExtraStatus(activity.extraStatus);
        }
    }

    @Override
    protected void onResponseComplete() {
        activity.progressDialog.dismiss();
    }
}
