/*
 * Base for screens that close on a broadcast. onCreate turns StockApp.debugMode off and registers
 * ExitReceiver for the com.calrodex.stock_actual_password_no_login action, and the receiver's
 * onReceive only calls finish.
 */
package com.calrodex.stock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.calrodex.stock.StockApp;

public class ActualBaseActivity extends BaseSwipeBackActivity {

    private ExitReceiver exitReceiver;

    private class ExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }


    private void registerExitReceiver() {
        exitReceiver = new ExitReceiver();
        IntentFilter filter = new IntentFilter("com.calrodex.stock_actual_password_no_login");
        registerReceiver(exitReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StockApp.debugMode = false;
        registerExitReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the finished activity is not left registered
        // as a receiver.
        unregisterReceiver(exitReceiver);
    }
}
