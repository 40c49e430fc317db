/*
 * Process-wide payment coordinator: startPay queues a request onto a private worker thread. There,
 * handleMessage fetches a credential from the server, decodes it as WeChat or Alipay, and starts
 * the matching PaymentHandler. Results reach the app as a package-local broadcast whose integer
 * extra is 0 for success, -1 for failure and -2 for cancel. The notify methods are how handlers
 * and the WeChat callback activity send it.
 */
package com.velrodor.pay.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tormetra.client.pay.AlipayCredential;
import com.tormetra.client.pay.CredentialClient;
import com.tormetra.client.pay.OrderInfo;
import com.tormetra.client.pay.RequestPacket;
import com.tormetra.client.pay.WeChatCredential;
import com.tormetra.codec.CredentialData;
import com.tormetra.codec.TafStruct;
import com.tormetra.network.android.Result;
import com.tormetra.network.android.TafProvider;

final class PayService implements android.os.Handler.Callback {

    private static PayService instance;
    private final Context context;
    private final HandlerThread workerThread;
    private final Handler handler;
    private final CredentialClient client;

    /**
     * The worker thread is started before the handler is created, because getLooper needs the
     * thread running.
     */
    private PayService(Context context) {
        this.context = context.getApplicationContext();
        workerThread = new HandlerThread("UPPayService");
        workerThread.start();
        handler = new Handler(workerThread.getLooper(), this);
        client = new CredentialClient(this.context, "uppay");
    }

    private RequestPacket buildRequest(String token, PayOrder order) {

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.business = order.business;
        // The order type is narrowed to a short, so values outside its range wrap; for example,
        // 70000 becomes 4464.
        orderInfo.type = (short) order.type;
        orderInfo.orderNo = order.orderNo;
        orderInfo.orderName = order.orderName;
        orderInfo.description = order.description;
        orderInfo.amount = order.amount;
        orderInfo.extra = order.extra;

        RequestPacket request = new RequestPacket();
        request.token = token;
        request.guid = TafProvider.getGuidString(context);
        request.xua = TafProvider.getXua(context);
        request.orderInfo = orderInfo;

        return request;
    }

    /**
     * Creates the single instance on the first call, using that context's application context;
     * later calls ignore their context argument.
     */
    public static synchronized PayService getInstance(Context context) {
        if (instance == null) {
            instance = new PayService(context);
        }
        return instance;
    }

    private void sendResult(int result) {
        Intent intent = new Intent(PayConstants.ACTION_PAY_FINISHED);
        // Restricting the broadcast to this app's package keeps other apps from receiving the
        // result.
        intent.setPackage(context.getPackageName());
        intent.putExtra(PayConstants.EXTRA_RESULT, result);
        context.sendBroadcast(intent);
    }

    public void notifySuccess() {
        sendResult(0);
    }

    public void startPay(Activity activity, String token, PayOrder order) {
        PayRequest payRequest = new PayRequest(activity, token, order);
        // Returns at once; requests are handled on the worker thread one at a time, in arrival
        // order.
        handler.obtainMessage(0, payRequest).sendToTarget();
    }

    public void notifyFailure() {
        sendResult(-1);
    }

    public void notifyCancel() {
        sendResult(-2);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                PayRequest payRequest = (PayRequest) msg.obj;
                RequestPacket request = buildRequest(payRequest.token, payRequest.order);
                Result<CredentialClient.CredentialResponse> result = client.send(request).execute();
                if (result.isSuccess()) {
                    // A credential is used only when both the response code and the order status
                    // are zero.
                    if (result.value.ret == 0 && result.value.info.status == 0) {
                        TafStruct credential = null;
                        // 1: WeChat, 2: Alipay
                        if (result.value.info.payType == 1) {
                            credential = new WeChatCredential();
                        } else if (result.value.info.payType == 2) {
                            credential = new AlipayCredential();
                        }
                        if (credential != null) {
                            try {
                                credential.readFrom(new CredentialData(result.value.info.data));
                            } catch (Exception e) {
                                PayLog.log("get credential failed: %s", e);
                                // A decode error discards the credential, so no handler is chosen
                                // and the code falls through to the failure broadcast.
                                credential = null;
                            }
                        }
                        PaymentHandler targetHandler = null;
                        if (credential instanceof WeChatCredential) {
                            targetHandler = new WeChatPayment(context, (WeChatCredential) credential);
                        } else if (credential instanceof AlipayCredential) {
                            targetHandler = new AlipayPayment(context, payRequest.activityRef.get(), (AlipayCredential) credential);
                        }
                        // Once a handler runs it reports its own outcome, so break skips the
                        // generic -1 below. WeChat success or cancel arrives later through
                        // UPPayWeiXinActivity.
                        if (targetHandler != null) {
                            targetHandler.run();
                            break;
                        }
                    } else {
                        PayLog.log("get credential failed: %d %d", result.value.ret, result.value.info.status);
                    }
                } else {
                    PayLog.log("get credential failed: %s", result.error);
                }
                // Reached for a transport error, a non-zero code or status, an unknown pay type or
                // an undecodable credential.
                sendResult(-1);
                break;
        }
        return true;
    }
}
