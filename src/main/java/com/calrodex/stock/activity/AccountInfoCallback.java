/*
 * Turns the account reply for CapWalletActivity into its bank card state. It parses the JSON,
 * stores the account, keeps the first card in activity.bankCard and has showBankCard draw it.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calrodex.stock.bean.CapAccount;
import com.calrodex.stock.net.ApiCallback;

/**
 * Shows the account's first bank card, or the bind row when it has none.
 */
class AccountInfoCallback extends ApiCallback {
    final CapWalletActivity activity;

    AccountInfoCallback(CapWalletActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            CapAccount account = JSON.parseObject(result.toString(), CapAccount.class);
            activity.setCapAccount(account);
            // A null list and an empty list both count as no card. bankCard is then reset to null,
            // so a card from an earlier reply does not linger.
            if (account.getBank_card() != null && !account.getBank_card().isEmpty()) {
                activity.bankCard = account.getBank_card().get(0);
            } else {
                activity.bankCard = null;
            }
            activity.showBankCard(activity.bankCard);
        }
    }

    @Override
    protected void onResponseComplete() {
        // Closes the activity's progress dialog when ApiCallback reports the response complete.
        activity.progressDialog.dismiss();
    }
}
