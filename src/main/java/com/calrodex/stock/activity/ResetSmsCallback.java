/*
 * Reads the reply to CapPsdResetActivity's code request and saves its ticket field on the
 * activity.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the ticket that the reset request sends back with the code.
 */
class ResetSmsCallback extends ApiCallback {
    final CapPsdResetActivity activity;

    ResetSmsCallback(CapPsdResetActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            try {
                // optString gives an empty string when the key is absent, so ticket is still
                // overwritten. A reply that is not a JSON object is logged and leaves ticket
                // unchanged, and so does a null result.
                activity.ticket = new JSONObject(result.toString()).optString("ticket");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
