/*
 * Handles the result of a real account sign-in, dismissing the progress dialog on success, error
 * and network failure alike. A response that contains real_account_id shows its msg_info as a
 * toast. It then stores the account id, the broker's comp_id, the typed account and the broker
 * name in the app preferences, and opens the main screen. A response without that key only
 * dismisses the dialog.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class RealAccountLoginCallback extends ApiCallback {
    final ActualLoginActivity activity;

    RealAccountLoginCallback(ActualLoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onError(int code, String message) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // The dialog is dismissed before the base class reports the error.
        super.onError(code, message);
    }

    @Override
    public void onResult(Object response) {
        if(activity.progressDialog != null){
            activity.progressDialog.dismiss();
        }
        if(response!=null){
            JSONObject jsonObject = JSON.parseObject((String)response);
            // Success is decided by the presence of this key alone; any other JSON object leaves
            // the user on the sign-in screen.
            if(jsonObject.containsKey("real_account_id")){
                String accountId = jsonObject.getString("real_account_id");
                ToastUtil.showTextViewToast(jsonObject.getString("msg_info"),
                        StockApp.getInstance().getApplicationContext());
                //保存用户开户钱的数据
                StockApp.getInstance().getPrefs().edit().putString("real_account_id", accountId)
                        .commit();
                // The broker fields come from activity.broker, which must be set by now; the account
                // is the one signed in with. Each put is committed on its own.
                StockApp.getInstance().getPrefs().edit().putInt("firm_comp_id", activity.broker.comp_id).commit();
                StockApp.getInstance().getPrefs().edit().putString("firm_account_id", activity.accountInput.getText().toString())
                        .commit();
                StockApp.getInstance().getPrefs().edit().putString("firm_name", activity.broker.broker_name)
                        .commit();
                // Runs after every preference write has been committed, and commit() writes
                // synchronously, so the main screen can read them.
                activity.openMainActivity();
            }
        }
    }

    @Override
    public void onNetworkError() {
        // Only dismisses the dialog; the base network error handling is not called.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
