/*
 * Fills the transfer screen's bank fields from a JSON reply. It parses the result string, stores
 * three values on the activity, and then copies them into the two bank labels and the account edit
 * box. A null result does nothing. If a key is missing, getString throws, the update stops at that
 * point and only a stack trace is printed.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BankInfoCallback extends ApiCallback{
    final TransferAccountActivity transferAccountActivity;

    BankInfoCallback(TransferAccountActivity transferAccountActivity, Context context) {
        super(context);
        this.transferAccountActivity = transferAccountActivity;
    }


    @Override
    public void onResult(Object result) {
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result.toString());
                // The fields are set before the views so that both labels show the same stored
                // value. The "bank_name" value goes into accountNo, and that is the text both
                // labels display.
                this.transferAccountActivity.bankAccount = json.getString("bank_account");
                this.transferAccountActivity.accountNo = json.getString("bank_name");
                this.transferAccountActivity.bankNo = json.getString("bank_no");
                this.transferAccountActivity.fromBankView.setText(this.transferAccountActivity.accountNo);
                this.transferAccountActivity.toBankText.setText(this.transferAccountActivity.accountNo);
                this.transferAccountActivity.bankAccountEdit.setText(this.transferAccountActivity.bankAccount);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
