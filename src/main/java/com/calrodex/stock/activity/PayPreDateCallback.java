/*
 * Handles the pre-payment response for the info screen and decides whether to open the order
 * confirmation screen. When the screen's isInService flag is set, the response's info must carry a
 * non-empty level and content; otherwise a dialog for the returned url is shown instead. When the
 * flag is clear, the confirmation screen opens without that check. Either way, the launch needs
 * the screen's mSecretsInfoBean to be loaded already.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrodex.stock.bean.PayPreDateBean;
import com.calrodex.stock.net.ApiCallback;

class PayPreDateCallback extends ApiCallback {
    final SecretsInfoActivity activity;

    PayPreDateCallback(SecretsInfoActivity activity, Context context, Class<?> cls) {
        super(context, cls);
        this.activity=activity;
    }

    @Override
    public void onResult(Object result) {
        // Both payment flags start false and stay false when the response has no pay_method.
        boolean isAlipay=false;
        boolean isWXpay=false;
        // A null result ends the call with no navigation and no dialog.
        if (result!=null){
                PayPreDateBean bean= (PayPreDateBean) result;
                if (activity.isInService){
                    if (bean.info!=null&&!TextUtils.isEmpty(bean.info.level)&&!TextUtils.isEmpty(bean.info.content)){
                    //info完整时进入订单确认页面
                        if (activity.mSecretsInfoBean!=null){
                            if (bean.pay_method!=null){
                                isAlipay=bean.pay_method.ali;
                                isWXpay=bean.pay_method.wx;
                            }
                            // The info bean and the coupon travel inside a nested Bundle under the
                            // key bundle. The user name, mobile, h_id, p_id and both pay flags go
                            // as plain extras, and realname and mobile are null when the response
                            // has no user.
                            Intent intent = new Intent();
                            intent.setClass(activity.mContext, SecretsOrderConfirmActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("secrets_info",activity.mSecretsInfoBean);
                            bundle.putSerializable("coupon",bean.coupon);
                            intent.putExtra("bundle",bundle);
                            intent.putExtra("real_name",bean.user!=null?bean.user.realname:null);
                            intent.putExtra("mobile",bean.user!=null?bean.user.mobile:null);
                            intent.putExtra("h_id",activity.h_id);
                            intent.putExtra("p_id",activity.p_id);
                            intent.putExtra("isCanAlipay",isAlipay);
                            intent.putExtra("isCanWXpay",isWXpay);
                            activity.mContext.startActivity(intent);
                        }
                    }else{
                        //info不完整时，按返回的url弹出dialog
                        if (!TextUtils.isEmpty(bean.url)){
                                  // Without a complete info block the user stays on this screen,
                                  // and an empty url means nothing is shown at all.
                                  activity. showPCDialog(bean.url);
                        }
                    }
                }else{
                    // Outside the service state the same confirmation launch runs, with no check
                    // that info is complete.
                    if (activity.mSecretsInfoBean!=null){
                        if (bean.pay_method!=null){
                            isAlipay=bean.pay_method.ali;
                            isWXpay=bean.pay_method.wx;
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity.mContext, SecretsOrderConfirmActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("secrets_info",activity.mSecretsInfoBean);
                        bundle.putSerializable("coupon",bean.coupon);
                        intent.putExtra("bundle",bundle);
                        intent.putExtra("real_name",bean.user!=null?bean.user.realname:null);
                        intent.putExtra("mobile",bean.user!=null?bean.user.mobile:null);
                        intent.putExtra("h_id",activity.h_id);
                        intent.putExtra("p_id",activity.p_id);
                        intent.putExtra("isCanAlipay",isAlipay);
                        intent.putExtra("isCanWXpay",isWXpay);
                        activity.mContext.startActivity(intent);
                    }
                }
            }
    }
}
