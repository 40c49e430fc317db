/*
 * Broadcast receiver for MainActivity that shows a toast when the UID authentication failure
 * action arrives. Any other action is ignored. The activity reference is stored but not read here.
 */
package com.calrodex.stock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

/**
* 主界面broadcast，接收uid认证结果
 */
class UidAuthReceiver extends BroadcastReceiver {
    final MainActivity activity;

    UidAuthReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals("UPYTG.UidAuthFailed", action)) {
            Toast.makeText(context, "UID认证失败", Toast.LENGTH_SHORT).show();
        }
    }
}
