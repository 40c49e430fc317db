/*
 * Handles the reply to a transfer request. Success shows a short toast and opens the transfer
 * history screen. Error codes 11, 12, 29 and 36 instead open the password screen in mode 3, and
 * only code 12 also toasts the server message; any other code falls through to the base error
 * handling.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ToastUtil;

class TransferApplyCallback extends ApiCallback {
    final TransferAccountActivity transferAccountActivity;


    TransferApplyCallback(TransferAccountActivity transferAccountActivity, Context context) {
        super(context);
        this.transferAccountActivity = transferAccountActivity;
    }

    @Override
    protected void onError(int code, String msg) {
        switch (code) {
            case 11:
            case 12:
            case 29:
            case 36:
                // A new Broker is built with only its name set to a fixed string. No other field
                // is filled before it is passed on.
                Broker broker = new Broker();
                broker.broker_name = "新时代证券";
                ActivityNavigator.startPassWord(this.transferAccountActivity.context, 3, broker);
                if (code == 12){
                    ToastUtil.showToast(msg);
                }
                break;
            default:
                super.onError(code, msg);
        }
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            // A null result shows nothing and leaves the user on this screen.
            Toast.makeText(this.transferAccountActivity.context, "转账申请已提交", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setClass(this.transferAccountActivity.context, TransferHisActivity.class);
            this.transferAccountActivity.startActivity(intent);
        }
    }
}
