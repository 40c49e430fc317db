/*
 * Receives WeChat SDK callbacks. Each incoming intent, whether at creation or redelivered to the
 * running activity, is passed to the SDK, which calls back onReq or onResp here.
 */
package com.velrodor.pay.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class UPPayWeiXinActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: pay response
        if (resp.getType() == 5) {
            PayResp payResp = (PayResp) resp;
            PayLog.log("weixin payment result: %d", payResp.errCode);
            if (payResp.errCode == 0) {
                PayService.getInstance(this).notifySuccess();
            } else if (payResp.errCode == -2) {
                PayService.getInstance(this).notifyCancel();
            } else {
                PayService.getInstance(this).notifyFailure();
            }
        }
        // Closes the activity for every response type once it is handled.
        finish();
    }
}
