/*
 * Handles every click on the order confirm screen: back, customer service, coupon, the two pay
 * channel rows and the pay button. The pay button checks the flags set by the input watchers and
 * the agreement listener, shows a toast for the first thing missing, and then calls prePay with
 * order fields from secretsInfo, the coupon and the selected channel. Orders with stateOpen also
 * need a name and a valid phone, which are sent; otherwise name and phone go as null.
 */
package com.calrodex.stock.activity;

import android.text.TextUtils;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ToastUtil;

class SecretsOrderClickListener implements View.OnClickListener {
    final SecretsOrderConfirmActivity activity;

    SecretsOrderClickListener(SecretsOrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back does not finish at once; it asks first through showCancelPayDialog.
            case R.id.ib_back: //返回按钮事件
                activity.showCancelPayDialog();
                break;
            case R.id.customer_service:
                //客服热线
                ActivityNavigator.dialCustomerService(activity);
                break;
            case R.id.ll_favour://打开优惠券界面
                activity.openFavour();
                break;
            case R.id.rl_alipay: //支付宝支付
                activity.selectPayChannel(SecretsOrderConfirmActivity.PayChannel.ALIPAY);
                break;
            case R.id.rl_wxpay: //微信支付
                activity.selectPayChannel(SecretsOrderConfirmActivity.PayChannel.WXPAY);
                break;
            case R.id.bt_pay:

                // 此类订单需要填写姓名和手机号
                if(activity.stateOpen){
                    // Toasts follow a fixed order, empty name first, then empty phone, then
                    // agreement, so each tap shows only one message.
                    if (!activity.payEnabled) {
                        if(activity.realNameEmpty){
                            ToastUtil.showToast("您的姓名不能为空");
                            break;
                        }
                        if(activity.idNumberEmpty){
                            ToastUtil.showToast("您的电话号码不能为空");
                            break;
                        }
                        ToastUtil.showToast("请您勾选同意相关协议");
                        break;
                    }

                    // The field itself is checked again here, besides the realNameEmpty flag.
                    if (TextUtils.isEmpty(activity.realNameInput.getText().toString())){
                        ToastUtil.showToast("请输入您的姓名");
                        break;
                    }

                    String name = activity.realNameInput.getText().toString();
                    String number = activity.idNumberInput.getText().toString();

                    // An empty number or one that isValidPhone rejects stops here before any
                    // request.
                    if (TextUtils.isEmpty(number) || !activity.isValidPhone(number)) {
                        ToastUtil.showToast("请您输入正确的的手机号");
                        break;
                    }
                    // Nothing is sent when secretsInfo is null. In this branch stateOpen is
                    // true, so the type is always Z001 and the price p_price. The act id and value
                    // go as -1 when act is missing or its value is 0. coupon must be non-null. The
                    // amount is payPrice minus coupon_value, floored at 0 and cast to int: 100 -
                    // 30 sends 70, and 20 - 30 sends 0. Channel 1 is Alipay, otherwise 2.
                    if (activity.secretsInfo != null) {
                        // 支付逻辑
                        activity.prePay(activity.secretsInfo.p_id, activity.secretsInfo.p_version, activity.stateOpen ? "Z001" : "Z003", activity.hostId, activity.secretsInfo.p_market_price,
                                activity.stateOpen ? activity.secretsInfo.p_price : activity.payPrice, name, number, activity.secretsInfo.act == null || activity.secretsInfo.act.value == 0 ? -1 : activity.secretsInfo.act.id,
                                activity.secretsInfo.act == null || activity.secretsInfo.act.value == 0 ? -1 : activity.secretsInfo.act.value,
                                1,
                                (int) ((activity.payPrice - activity.coupon.coupon_value) > 0 ? activity.payPrice - activity.coupon.coupon_value : 0),
                                activity.selectedPayChannel == SecretsOrderConfirmActivity.PayChannel.ALIPAY ? 1 : 2);
                    }

                }else{
                    // Without stateOpen no name or phone is asked for, so only the agreement boxes
                    // gate paying.
                    if (!activity.payEnabled) {
                        ToastUtil.showToast("请您勾选同意相关协议");
                        break;
                    }
                    // stateOpen is false here, so the type sent is Z003 and the price is payPrice.
                    // The act and amount rules are the same as in the branch above.
                    if (activity.secretsInfo != null) {
                        // 支付逻辑
                        activity.prePay(activity.secretsInfo.p_id, activity.secretsInfo.p_version, activity.stateOpen ? "Z001" : "Z003", activity.hostId, activity.secretsInfo.p_market_price,
                                activity.stateOpen ? activity.secretsInfo.p_price : activity.payPrice, null, null, activity.secretsInfo.act == null || activity.secretsInfo.act.value == 0 ? -1 : activity.secretsInfo.act.id,
                                activity.secretsInfo.act == null || activity.secretsInfo.act.value == 0 ? -1 : activity.secretsInfo.act.value,
                                1,
                                (int) ((activity.payPrice - activity.coupon.coupon_value) > 0 ? activity.payPrice - activity.coupon.coupon_value : 0),
                                activity.selectedPayChannel == SecretsOrderConfirmActivity.PayChannel.ALIPAY ? 1 : 2);
                    }
                }


                break;

        }
    }
}
