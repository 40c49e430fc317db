/*
 * Starts a WeChat payment from a server credential: after checking its seven fields, it registers
 * the app id with the WeChat SDK and sends a pay request. Only a failed start is reported here;
 * the final result comes back through UPPayWeiXinActivity.
 */
package com.velrodor.pay.android;

import android.content.Context;
import android.text.TextUtils;

import com.tormetra.client.pay.WeChatCredential;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

final class WeChatPayment extends PaymentHandler {

    final WeChatCredential request;

    public WeChatPayment(Context context, WeChatCredential request) {
        super(context);
        this.request = request;
    }

    private boolean isValid(WeChatCredential request) {
        return !TextUtils.isEmpty(request.appId) && !TextUtils.isEmpty(request.partnerId) && !TextUtils.isEmpty(request.prepayId) && !TextUtils.isEmpty(request.nonceStr)
               && !TextUtils.isEmpty(request.timeStamp) && !TextUtils.isEmpty(request.packageValue) && !TextUtils.isEmpty(request.sign);
    }

    @Override
    public void run() {
        boolean startResult = false;
        IWXAPI api = null;
        // An invalid credential skips registration, leaving startResult false so the failure path
        // below runs.
        if (isValid(request)) {
            api = WXAPIFactory.createWXAPI(context, null);
            startResult = api.registerApp(request.appId);
        }
        if (startResult) {
            // This local shadows the field, which is why the credential is read through
            // this.request.
            PayReq request = new PayReq();
            request.appId = this.request.appId; // APP_ID；
            request.partnerId = this.request.partnerId;
            request.prepayId = this.request.prepayId;
            request.nonceStr = this.request.nonceStr;
            request.timeStamp = this.request.timeStamp;
            request.packageValue = this.request.packageValue;
            request.sign = this.request.sign;
            request.extData = "";
            // A false return from sendReq also ends in the failure broadcast.
            startResult = api.sendReq(request);
        }
        if (!startResult) {
            PayLog.log("start weiXin payment failed");
            PayService.getInstance(context).notifyFailure();
        }
    }
}
