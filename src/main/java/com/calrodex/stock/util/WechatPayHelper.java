/*
 * Starts WeChat payments and sends the server orders that come before them. paySubscribe and
 * payWeiboReward send an order request through ApiClient, and their callbacks pass a successful
 * reply to payWechat. payWechat copies the signed fields of the JSON reply into a PayReq, hands it
 * to WeChat and records a pending OrderStatus on StockApp. paySecrets does the same for a reply
 * already in hand, with a secrets OrderStatus, and isWechatAvailable reports whether WeChat can
 * take payments.
 */
package com.calrodex.stock.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.OrderStatus;
import com.calrodex.stock.bean.SecretsInfoBean;
import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.net.ApiClient;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 微信支付相关工具
 */
public class WechatPayHelper {
    public static void payWechat(Context context, Object result) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER");
        // result.toString must be a JSON object. Each field is copied as sent, and a missing key
        // leaves the matching request field null.
        JSONObject json = JSON.parseObject(result.toString());

        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.packageValue = json.getString("package");
        req.sign = json.getString("sign");
        req.extData = "app data";

        // sendReq only hands the request to WeChat; the payment outcome arrives later through
        // WeChat's response callback, not here.
        wxapi.sendReq(req);

        // The order is recorded with status 0, type "ADMIRE" and the order_no from the same reply.
        StockApp.getInstance().setOrderStatus(new OrderStatus(json.getString("order_no"), 0, "ADMIRE"));
    }

    public static void payWeiboReward(Context context, String weibo_id, String userId, String number,
                               String pay_type, ApiClient client,final Dialog progressDialog) {
        WeiboRewardCallback weiboRewardCallback =new WeiboRewardCallback(context,context,progressDialog);
        HashMap<String, Object> formData = new HashMap<>();
        // The argument weibo_id is sent as "id", and userId is sent as "weibo_id".
        formData.put("id", weibo_id);
        formData.put("weibo_id", userId);
        formData.put("number", number);
        formData.put("pay_type", pay_type);
        client.get("/weibo/shang", formData, weiboRewardCallback);

    }

    /**
     * Unlike payWechat, the order number comes from the caller instead of the reply. Position,
     * bean and pay type are stored in the OrderStatus along with it.
     */
    public static void paySecrets(Context context, Object result, SecretsInfoBean secretsInfoBean, int position, String order_no,String payType) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER");
        JSONObject json = JSON.parseObject(result.toString());

        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.packageValue = json.getString("package");
        req.sign = json.getString("sign");
        req.extData = "app data";
        wxapi.sendReq(req);
        OrderStatus orderStatus = new OrderStatus(0,"SECRETS");
        orderStatus.h_id = position;
        orderStatus.secretsInfoBean = secretsInfoBean;
        orderStatus.order_id=order_no;
        orderStatus.payType=payType;
        StockApp.getInstance().setOrderStatus(orderStatus);
    }
    public static boolean isWechatAvailable(Context context) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER");
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        // True only when the WeChat app is installed and its supported API level reaches the SDK's
        // payment minimum.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    public static void paySubscribe(Context context, SubscribeGoods goods,
                                    String real_price, String duration, String prom_id,
                                    long start_date, long end_date, String payType,ApiClient client,
                                    View.OnClickListener subListener,Dialog progressDialog) {
        SubscribePayCallback payCallback = new SubscribePayCallback(context, goods, context,
                subListener,progressDialog);
        HashMap<String, Object> formData = new HashMap<>();
        formData.put("id", goods.id);
        formData.put("product_type", goods.product_type);
        formData.put("pay_price",real_price+"");
        formData.put("duration", duration);
        formData.put("prom_id", prom_id);
        // start_date is sent under the key "star_date".
        formData.put("star_date", start_date);
        formData.put("end_date", end_date);
        formData.put("pay_type", payType);
        // The reply goes to SubscribePayCallback, which starts payment or calls subListener.
        client.get("/subscribe/pay", formData, payCallback);
    }
}
