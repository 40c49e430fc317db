/*
 * Receives WeChat Pay results and checks them with the server before telling the user. A pay
 * response calls checkOrderState, which reads the pending OrderStatus from StockApp and sends an
 * ADMIRE or a SECRETS query based on payFor. The matching callback then calls handlePayState or
 * savePayType. handlePayState writes the server state back into the stored order and shows at most
 * one confirm dialog, guarded by the static dialogShown flag, which the button listeners, back
 * press and onDestroy clear. A missing order, an unknown payFor, an empty reply or a parse failure
 * closes the screen.
 */
package com.calrodex.stock.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.BaseSwipeBackActivity;
import com.calrodex.stock.bean.OrderStatus;
import com.calrodex.stock.bean.SecretsInfoBean;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.view.ConfirmDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends BaseSwipeBackActivity implements IWXAPIEventHandler {

    /**
     * Static, so it spans activity instances; while it is true, further results show no dialog.
     */
    public static boolean dialogShown = false;

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        // Also cleared here so that a flag left set when no button was pressed cannot block
        // dialogs in later payments.
        dialogShown = false;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Only pay responses lead anywhere; any other type leaves the screen open and does nothing.
     */
    @Override
    public void onResp(BaseResp resp) {
        // 5: WeChat pay response
        if (resp.getType() == 5) {
            checkOrderState();
        }
    }

    // 检查支付信息
    private void checkOrderState() {
        final OrderStatus preOrder = StockApp.getInstance().getOrderStatus();
        if (preOrder == null) {
            this.finish();
            return;
        }

        // ADMIRE orders are queried by order_no and answered through handlePayState. SECRETS
        // orders are queried by order_id through SecretsPayStateCallback.
        if ("ADMIRE".equals(preOrder.payFor)) {
            OrderStateCallback handler = new OrderStateCallback(this, this, preOrder);

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("order_no", preOrder.order_no);

            client.request("/subscribe/orderState", params, handler);

        } else if ("SECRETS".equals(preOrder.payFor)) {

            // A SECRETS order with a null or empty order_id cannot be queried, so the screen
            // closes.
            if (!TextUtils.isEmpty(preOrder.order_id)) {
                SecretsPayStateCallback handler = new SecretsPayStateCallback(this, this, preOrder);

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("order_id", preOrder.order_id);

                client.request("/zb/payState", params, handler);
            } else {
                this.finish();
            }
        } else {
            this.finish();
        }
    }

    /**
     * Called by SecretsPayStateCallback on a paid reply. It stores the pay type under
     * USER_PAY_TYPE in the private PAY_TYPE preferences, then opens the success screen; the caller
     * finishes this activity afterwards.
     */
    final void savePayType(String payType, SecretsInfoBean secretsInfoBean, int stocksId) {
        SharedPreferences payPreferences = getSharedPreferences("PAY_TYPE", MODE_PRIVATE);
        Editor editor = payPreferences.edit();
        editor.putString("USER_PAY_TYPE", payType);
        editor.commit();

        ActivityNavigator.startSecretsPaySucc(WXPayEntryActivity.this, secretsInfoBean, stocksId);
    }

    /**
     * Called by OrderStateCallback with the raw reply. It maps the JSON state to preOrder.state
     * and a message, stores the order back in StockApp, and picks the dialog form from the message
     * length and the binding flag.
     */
    final void handlePayState(Object result, OrderStatus preOrder) {
        // Becomes 1 only for a paid niuren subscription whose isMobile is false; the dialog button
        // then offers phone binding.
        int flag = 0; // 0 or 1
        String alert = "支付成功";
        if (result != null && !result.toString().trim().equals("")) {
            try {
                JSONObject jobj = JSONObject.parseObject(result.toString());

                // state is compared as a string: "1" is paid, "2" is cancelled, and anything else
                // is stored as 0 with the same cancel message.
                if (jobj.getString("state").equals("1")) {
                    preOrder.state = 1;
                    StockApp.getInstance().setOrderStatus(preOrder);
                    String type = jobj.getString("type");
                    if (type != null && type.equals("weibo")) {
                        alert = "打赏成功";
                    } else if (type != null && type.equals("niuren")) {
                        if (!jobj.getBoolean("isMobile")) {
                            // 跳转到 用户绑定手机账号
                            flag = 1;
                            alert = "你已订阅成功。\n为确保实时收到牛人模拟交易通知，请绑定手机号。";
                        } else {
                            alert = "你已订阅成功";
                        }
                    }
                } else if (jobj.getString("state").equals("2")) {
                    preOrder.state = 2;
                    StockApp.getInstance().setOrderStatus(preOrder);
                    alert = "你已取消支付";
                } else {
                    preOrder.state = 0;
                    StockApp.getInstance().setOrderStatus(preOrder);
                    alert = "你已取消支付";
                }

                // Messages of 15 or more characters go into a TextView with extra line spacing.
                // For example, the binding prompt takes this path, while 支付成功 (4 characters) or
                // 你已取消支付 (6) show as a plain title.
                if (alert.length() >= 15) {
                    TextView v = new TextView(this);
                    v.setText(alert);
                    v.setTextSize(16);
                    v.setTextColor(getResources().getColor(R.color.black));
                    v.setLineSpacing((float) 10.0, (float) 1.0);
                    // Only the first result seen while the flag is clear gets a dialog.
                    if (!dialogShown) {
                        dialogShown = true;
                        Dialog dialog;
                        if (flag != 0) {
                            dialog = new ConfirmDialog(this, "", v, new LongMessageBindListener(this), "",
                                    "绑定手机号", null);
                        } else {
                            dialog = new ConfirmDialog(this, "", v, new LongMessageCloseListener(this), "",
                                    "确定", null);
                        }
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                } else {
                    if (!dialogShown) {
                        dialogShown = true;
                        Dialog dialog;
                        if (flag != 0) {
                            dialog = new ConfirmDialog(this, alert, null, new ShortMessageBindListener(this), "",
                                    "绑定手机号", null);
                        } else {
                            dialog = new ConfirmDialog(this, alert, null, new ShortMessageCloseListener(this), "",
                                    "确定", null);
                        }
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
            } catch (Exception e) {
                // Any parse or lookup failure closes the screen without a dialog.
                this.finish();
            }
        } else {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips the dialog buttons that normally clear the flag, so it clears the flag
        // itself.
        dialogShown = false;
        finish();
    }

}
