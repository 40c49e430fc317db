/*
 * Reads the withdrawal details reply on CapWalletActivity and starts CapDrawcashActivity with
 * them, together with the wallet's current bank card.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the withdrawal form with the most that can be drawn, the fee and the expected arrival.
 */
class TransferInfoCallback extends ApiCallback {
    final CapWalletActivity activity;

    TransferInfoCallback(CapWalletActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            return;
        }
        try {
            // The reply is parsed from its string form. A missing max or fee becomes 0, and a
            // missing info becomes an empty string.
            JSONObject json = new JSONObject(result.toString());
            Intent intent = new Intent(activity, CapDrawcashActivity.class);
            intent.putExtra("max", json.optDouble("max", 0d));
            intent.putExtra("fee", json.optDouble("fee", 0d));
            intent.putExtra("info", json.optString("info"));
            // bankCard is null when WalletInfoCallback found no card, and it is passed on as it
            // is.
            intent.putExtra("card", activity.bankCard);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
