package com.calrodex.stock.activity;

import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

/**
 * Runs after an exchange succeeds. It shows a message chosen by exchange type, then reloads the cash list
 * from the start.
 */
class MyCashExchangeCallback extends ApiCallback{

    final MyCashActivity activity;
    final int exchangeType;

    MyCashExchangeCallback(MyCashActivity activity, Context context, Class clazz,int exchangeType){
        super(context, clazz);
        this.activity = activity;
        this.exchangeType = exchangeType;
    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
    }

    @Override
    protected void onFailure() {
        super.onFailure();
    }

    @Override
    public void onResult(Object result) {
        // Types 1 and 2 each get their own message, and any other type shows none.
        if (1 == exchangeType)
            Toast.makeText(activity, "提交成功，请等待工作人员处理", Toast.LENGTH_SHORT).show();
        else if (2 == exchangeType)
            Toast.makeText(activity, "您已兑换成功", Toast.LENGTH_SHORT).show();

        // Offset is reset first so loadCash fetches from the beginning.
        activity.offset = 0;
        activity.loadCash();
    }
}
