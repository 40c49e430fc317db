/*
 * Shows an `ActualMainFragment` with an empty name and code in `R.id.content`. On each creation it
 * sends an account-bind request for the stored user's uid to /firmAccount/accountBind, and
 * `ActualMainAccountCallback` handles the reply.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.util.Log;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.fragment.ActualMainFragment;

import java.util.HashMap;
import java.util.Map;

public class ActualMainActivity extends BaseSwipeBackActivity {
    android.support.v4.app.FragmentManager fragmentManager;
    ActualMainFragment stockFragment;
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_main);
        setTitle("实盘交易");
        fragmentManager = getSupportFragmentManager();
        // The fragment is added only when the container is empty; after recreation, the restored
        // fragment is kept and `stockFragment` stays null.
        if (fragmentManager.findFragmentById(R.id.content) == null) {
            stockFragment = ActualMainFragment.newInstance("", "");
            android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content, stockFragment);
            transaction.commit();
        }
        // The uid is logged and then sent as text under `real_account_id`.
        userId = User.read(this).getUid();
        Log.d("ActualMain", "uid " + userId);
        //绑定账号
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("real_account_id", userId + "");
        params.put("account_type", 1);
        params.put("account", "ACCOUNT_PLACEHOLDER");
        params.put("password", "PASSWORD_PLACEHOLDER");
        params.put("newtimes_ver", "1.0");
        // This request is sent from `onCreate`, so it is sent again each time the activity is
        // recreated.
        StockApp.getInstance().getApiClient().firmAccountRequest("/firmAccount/accountBind", params
                , new ActualMainAccountCallback(this, this));

    }


}
