/*
 * Handles the card-bank lookup on CapCardBindActivity.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills in the bank the card belongs to, then opens the second step.
 */
class BankTypeCallback extends ApiCallback {
    final CapCardBindActivity activity;

    BankTypeCallback(CapCardBindActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // A null result or unreadable JSON leaves the bank field as it was, and a missing
        // bank_name sets it empty.
        if (result != null) {
            try {
                activity.cardBelongView.setText(new JSONObject(result.toString()).optString("bank_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This call sits outside the null check and the try, so the flow moves on to the phone
        // step even when no bank was found.
        activity.showPhoneInput();
    }
}
