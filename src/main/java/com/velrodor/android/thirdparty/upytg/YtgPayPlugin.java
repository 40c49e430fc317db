/*
 * Bridges the hybrid page to the native payment client. execute dispatches page actions. A pay
 * order decodes the p_info payload, records order number, uid, amount and channel in fields, and
 * starts PayClient. The receiver registered in initialize and unregistered in onDestroy later
 * reads those fields and the stored callback to report the outcome. Other actions broadcast an
 * authentication failure to the host app or open a URL in an external viewer.
 */
package com.velrodor.android.thirdparty.upytg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.velrodor.android.thirdparty.upytg.codec.PayInfoDecoder;
import com.velrodor.android.uphybrid.PluginCallback;
import com.velrodor.android.uphybrid.UpHybridHandler;
import com.velrodor.android.uphybrid.UpHybridPlugin;
import com.velrodor.android.uphybrid.UpHybridWebView;
import com.velrodor.pay.android.PayClient;
import com.velrodor.pay.android.PayOrder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

public class YtgPayPlugin extends UpHybridPlugin {
    /**
     * Created with this plugin so it can read the fields below when the pay finishes.
     */
    final BroadcastReceiver payResultReceiver = new PayResultReceiver(this);
    PluginCallback callback;

    String orderNo;
    String uid;
    int payChannel;
    double payAmount;

    private void handlePayOrder(JSONObject jb) {
        if (jb != null) {
            try {
                // The value is unused, but a missing "url" key throws, and the page then receives
                // the -1 failure result.
                jb.getString("url");
                String pinfo = jb.getString("p_info");
                String payStattus = jb.getString("PAYTYPE");

                PayInfoDecoder dacs = new PayInfoDecoder();
                // The decoded bytes are read as UTF-8 JSON whose "resultData" holds the order as a
                // nested JSON string.
                byte[] bv = dacs.decode(pinfo);
                String decryHelperData = new String(bv, "utf-8");
                String cmsOrderId = "";
                String orderName = "";
                // These defaults stay when keys are missing: an empty order id, an empty name and
                // a payment of 0.
                double payment = 0;
                JSONObject jsonObject = new JSONObject(decryHelperData);
                if (jsonObject.has("resultData")) {
                    String resultData = jsonObject.getString("resultData");
                    if (!TextUtils.isEmpty(resultData)) {
                        JSONObject object = new JSONObject(resultData);
                        if (object.has("cmsOrderId")) {
                            cmsOrderId = object.getString("cmsOrderId");
                        }
                        if (object.has("orderName")) {
                            orderName = object.getString("orderName");
                        }
                        if (object.has("payment")) {
                            payment = object.getDouble("payment");
                        }
                    }
                }
                // The fields are set before the pay starts so that PayResultReceiver can include
                // them in its broadcast.
                uid = (String) getConfigValue("uid");
                // PAYTYPE "1" selects channel 2, and any other value selects channel 1.
                payChannel = TextUtils.equals(payStattus, "1") ? 2 : 1;
                orderNo = cmsOrderId;
                payAmount = payment;
                PayClient client = new PayClient(getContext(), (String) getConfigValue("token"));
                PayOrder order = new PayOrder.OrderBuilder("YTG")
                        .setType(payChannel)
                        .setOrderNo(cmsOrderId)
                        .setOrderName(orderName)
                        .setDescription(orderName)
                        .setAmount(payment)
                        .build();
                // The context must be an Activity; otherwise the cast throws and the failure
                // result is sent.
                client.pay((Activity) getContext(), order);
            } catch (Exception e) {
                e.printStackTrace();
                // The pay was never started: the page gets the failure result (-1) at once.
                callback.sendResult(new JSONObject(Collections.singletonMap("result", -1)));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initialize; unregistering a receiver that was never
        // registered throws, so initialize must have run.
        getContext().unregisterReceiver(payResultReceiver);
    }

    @Override
    public void initialize(UpHybridHandler eventHandler, UpHybridWebView webview) {
        super.initialize(eventHandler, webview);
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPPay.ACTION_PAY_FINISHED");
        getContext().registerReceiver(payResultReceiver, filter);
    }

    @Override
    public boolean execute(String action, JSONObject args, PluginCallback callback) throws JSONException {
        if (TextUtils.equals(action, "ytgPayOrder")) {
            // Kept so the later finish broadcast can answer this request; a new order replaces it.
            this.callback = callback;
            handlePayOrder(args);
            // Only this action returns true; the other branches return false even after acting.
            return true;
        } else if (TextUtils.equals(action, "uidAuthFailed")) {
            Intent intent = new Intent("UPYTG.UidAuthFailed");
            getContext().sendBroadcast(intent);
        } else if (TextUtils.equals(action, "tel") && args != null && args.has("url")) {
            String urlStr = args.getString("url");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector leaves the system to resolve the intent from the
                // action, category and URI alone.
                intent.setComponent(null);
                intent.setSelector(null);
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no app to handle the URI, the exception is only logged.
                e.printStackTrace();
            }
        }
        return false;
    }
}
