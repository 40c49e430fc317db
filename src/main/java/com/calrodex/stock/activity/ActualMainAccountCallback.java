/*
 * Parses a successful account reply as JSON and saves its "account_id" value in the app's shared
 * preferences under the key "real_account_id".
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.util.Log;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ActualMainAccountCallback extends ApiCallback {

    final ActualMainActivity activity;

    ActualMainAccountCallback(ActualMainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        Log.d("cyd", String.valueOf(result));
        if (result != null) {
            String accountId = null;
            try {
                JSONObject obj = new JSONObject(result.toString());
                // getString throws JSONException when the key is missing, so nothing is saved in
                // that case and only the stack trace is printed.
                accountId = obj.getString("account_id");
                StockApp.getInstance().getPrefs().edit().putString("real_account_id", accountId).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
