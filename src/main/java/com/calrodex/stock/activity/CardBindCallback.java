package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The binding request sends the SMS code; its ticket goes with the code on the next screen.
 */
class CardBindCallback extends ApiCallback {
    final CapCardBindActivity activity;

    CardBindCallback(CapCardBindActivity activity, Context context) {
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
        activity.goVerifyCode();
    }

    @Override
    protected void onResponseComplete() {
        activity.progressDialog.dismiss();
    }
}
