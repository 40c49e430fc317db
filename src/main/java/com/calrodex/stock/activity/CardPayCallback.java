package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment confirmation sends the SMS code and answers with the ticket that must go with it.
 */
class CardPayCallback extends ApiCallback {
    final CapPayCheckPhoneActivity activity;

    CardPayCallback(CapPayCheckPhoneActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            try {
                activity.ticket = new JSONObject(result.toString()).optString("ticket");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResponseComplete() {
        activity.hideProgress();
    }
}
