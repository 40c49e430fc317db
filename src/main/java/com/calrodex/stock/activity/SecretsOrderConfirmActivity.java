/*
 * Shows an order confirmation screen for a paid product. onCreate reads the product, coupon, user
 * details and allowed pay channels from the launching intent, fills the views, then asks the
 * server for teacher details and the pay agreement. The amount to pay comes from the product
 * price, any activity discount and any chosen coupon, and is worked out again when the coupon
 * picker returns. Replies, clicks, checkbox changes and text input are handled by helper classes
 * that each receive this activity and call its package-visible methods and fields, such as
 * showAgreement, prePay, queryPayState and payEnabled. The chosen pay channel is stored in shared
 * preferences and restored on the next launch.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.GenusLivingNowData;
import com.calrodex.stock.bean.PayAgreementBean;
import com.calrodex.stock.bean.PayPreDateBean;
import com.calrodex.stock.bean.SecretsInfoBean;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.util.ToastUtil;
import com.calrodex.stock.util.WechatPayHelper;
import com.calrodex.stock.view.ConfirmDialog;
import com.calrodex.stock.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 订单确认界面
 */
public class SecretsOrderConfirmActivity extends BasePayActivity {
    /**
     * Layout groups looked up in initViews; onCreate and showSecretsInfo switch their visibility
     * depending on whether stateOpen is set.
     */
    private LinearLayout payContainer, containerLayout, seeContainer, userInfoLayout, agreeLayout, agreeOneLayout,
            highLevelLayout, agreeContainer, favourLayout;
    private ImageView avatarView, vipBadgeView;
    private TextView secretsObjView, objContentView, timeView, nowPriceView, oriPriceView, freeView,
            viewPriceView, teacherNameView, teacherNumberView, teacherIntroView, agreementView, shouldPayView, favourView;
    private RelativeLayout alipayLayout, wxpayLayout, userContainer;
    private CheckBox alipayCheck, wxpayCheck;
    CheckBox agreementOneCheck, agreementTwoCheck;
    private Button payButton;
    private ImageButton customerServiceButton, backButton;
    /**
     * Channel currently ticked, set by selectPayChannel; its enum name is what savePayType stores
     * and what startWeChatPay passes on.
     */
    PayChannel selectedPayChannel;
    Context context;// 上下文
    /**
     * payEnabled starts false. realNameEmpty and idNumberEmpty are set in initViews when the
     * intent carried no name or mobile, and while stateOpen they keep payEnabled from being turned
     * on.
     */
    boolean stateOpen = false, payEnabled, realNameEmpty, idNumberEmpty;// 课程是否打开
    private LoadingDialog loadingDialog;
    /**
     * hasProtocolList records whether the agreement reply had protocol entries; canAlipay and
     * canWxPay come from intent extras and decide which channel rows are shown.
     */
    private boolean hasProtocolList = false, canAlipay, canWxPay;
    private String realName, mobile;
    private SharedPreferences prefs;
    SecretsInfoBean secretsInfo;
    EditText realNameInput, idNumberInput;
    private int productId;
    /**
     * payPrice is the amount before any coupon: the discounted product price when stateOpen, or
     * the view price otherwise, as set in showSecretsInfo.
     */
    int hostId, payPrice;
    boolean agreeDefault = true;// 协议是否被勾选
    Dialog tipDialog;
    /**
     * Built during construction with a reference back to this activity, before onCreate runs.
     */
    Handler handler = new SecretsOrderPayHandler(this);
    /**
     * Order id kept after the prepay step; startWeChatPay forwards payOrderId to the WeChat
     * helper.
     */
    String payOrderId, payNote;
    /**
     * Selected coupon. A coupon_value of zero is treated as no coupon everywhere, both in the
     * request and in the shown price.
     */
    PayPreDateBean.CouponEntity coupon;

    /**
     * Must run after onCreate has read the intent extras, since it reads coupon, canAlipay,
     * canWxPay, realName, mobile and stateOpen. The listeners it attaches are field initializers,
     * already built during construction.
     */
    private void initViews() {
        payButton = (Button) findViewById(R.id.bt_pay);
        customerServiceButton = (ImageButton) findViewById(R.id.customer_service);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        secretsObjView = (TextView) findViewById(R.id.tv_secrets_obj);
        objContentView = (TextView) findViewById(R.id.tv_obj_content);
        timeView = (TextView) findViewById(R.id.tv_secrets_time);
        nowPriceView = (TextView) findViewById(R.id.secrets_now_price);
        oriPriceView = (TextView) findViewById(R.id.secrets_ori_price);
        freeView = (TextView) findViewById(R.id.tv_secrets_free);
        viewPriceView = (TextView) findViewById(R.id.tv_view_price);
        seeContainer = (LinearLayout) findViewById(R.id.ll_see_container);
        agreeLayout = (LinearLayout) findViewById(R.id.ll_agree);
        userInfoLayout = (LinearLayout) findViewById(R.id.ll_user_info);
        containerLayout = (LinearLayout) findViewById(R.id.ll_container);
        agreeOneLayout = (LinearLayout) findViewById(R.id.ll_agree_01);
        favourLayout = (LinearLayout) findViewById(R.id.ll_favour);
        agreeContainer = (LinearLayout) findViewById(R.id.agree_container);
        highLevelLayout = (LinearLayout) findViewById(R.id.cb_hight_level);
        payContainer = (LinearLayout) findViewById(R.id.pay_container);
        avatarView = (ImageView) findViewById(R.id.avatar);
        vipBadgeView = (ImageView) findViewById(R.id.avatar_addV);
        teacherNameView = (TextView) findViewById(R.id.tv_teacher_name);
        teacherNumberView = (TextView) findViewById(R.id.tv_teacher_number);
        teacherIntroView = (TextView) findViewById(R.id.tv_teacher_intro);
        realNameInput = (EditText) findViewById(R.id.et_real_name);
        idNumberInput = (EditText) findViewById(R.id.et_real_number);
        alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay);
        wxpayLayout = (RelativeLayout) findViewById(R.id.rl_wxpay);
        userContainer = (RelativeLayout) findViewById(R.id.user_container);
        alipayCheck = (CheckBox) findViewById(R.id.cb_alipay);
        wxpayCheck = (CheckBox) findViewById(R.id.cb_wxpay);
        agreementOneCheck = (CheckBox) findViewById(R.id.cb_agreement_one);
        agreementTwoCheck = (CheckBox) findViewById(R.id.cb_agreement_two);
        agreementView = (TextView) findViewById(R.id.tv_agreement);
        shouldPayView = (TextView) findViewById(R.id.tv_should_pay);
        favourView = (TextView) findViewById(R.id.tv_favour);
        // A coupon passed in with a nonzero value shows its amount and makes the coupon row
        // tappable; otherwise the row gets no click handler.
        if (coupon != null && coupon.coupon_value != 0)
        {
            favourView.setText("-￥" + coupon.coupon_value);
            favourLayout.setOnClickListener(clickListener);
        }
        else
            favourLayout.setOnClickListener(null);
        backButton.setOnClickListener(clickListener);
        alipayLayout.setOnClickListener(clickListener);
        wxpayLayout.setOnClickListener(clickListener);
        payButton.setOnClickListener(clickListener);
        agreementTwoCheck.setOnCheckedChangeListener(checkListener);
        // 查看是否显示支付方式选项
        if (!canAlipay && !canWxPay) {
            payContainer.setVisibility(View.GONE);
        } else {
            payContainer.setVisibility(View.VISIBLE);
        }
        if (canAlipay) {
            alipayLayout.setVisibility(View.VISIBLE);
        } else {
            alipayLayout.setVisibility(View.GONE);
        }
        if (canWxPay) {
            wxpayLayout.setVisibility(View.VISIBLE);
        } else {
            wxpayLayout.setVisibility(View.GONE);
        }
        // 用户姓名与手机号码, 输入框显示
        if (TextUtils.isEmpty(realName)) {
            realNameEmpty = true;
        } else {
            realNameInput.setText(realName);
        }
        if (TextUtils.isEmpty(mobile)) {
            idNumberEmpty = true;
        } else {
            idNumberInput.setText(mobile);
        }
        // Watchers are attached after the initial setText calls, so filling the fields from the
        // intent does not trigger them.
        realNameInput.addTextChangedListener(new NameInputWatcher(this));
        idNumberInput.addTextChangedListener(new PhoneInputWatcher(this));
        // 判断是否有客服
        if (stateOpen) {
            customerServiceButton.setVisibility(View.VISIBLE);
            customerServiceButton.setOnClickListener(clickListener);
        }
    }

    // 加载主播信息
    private void loadTeacherInfo(int userId) {
        // Sends user_id to the teacher-info endpoint through the inherited client; the reply is
        // parsed as GenusLivingNowData and handed to LivingNowCallback together with this
        // activity.
        LivingNowCallback callback = new LivingNowCallback(this, context, GenusLivingNowData.class);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        client.request("/zb/teacherInfo", map, callback);
    }

    // 加载支付协议
    private void loadPayAgreement(int hId, int pId, String pVersion) {
        // Asks the licence endpoint for the agreement of this host, product id and product
        // version; PayAgreementCallback receives the reply as a PayAgreementBean.
        PayAgreementCallback callback = new PayAgreementCallback(this, context, PayAgreementBean.class);
        Map<String, Object> map = new HashMap<>();
        map.put("h_id", hId);
        map.put("p_id", pId);
        map.put("p_version", pVersion);
        client.request("/zb/payLicence", map, callback);
    }

    // 预支付
    final void prePay(int pId, String pVersion, String code, int hId, int marketPrice, int price, String realNameText, String mobileText, int actId, double actValue, int saleNum, int payStep, int payChannel) {
        SecretsOrderPayCallback payCallback = new SecretsOrderPayCallback(this, context, payStep);
        Map<String, Object> map = new HashMap<>();
        map.put("p_id", pId);
        map.put("h_id", hId);
        map.put("p_version", pVersion);
        map.put("code", code);
        map.put("p_market_price", marketPrice);
        map.put("p_price", price);
        if (realNameText != null) {
            map.put("realname", realNameText);
        } else {
            map.put("realname", "");
        }
        if (mobileText != null) {
            map.put("mobile", mobileText);
        } else {
            map.put("mobile", "");
        }
        if (actId != -1) {
            map.put("act_id", actId);
        }
        if (actValue != -1) {
            map.put("act_value", actValue);
        }
        if (coupon != null && coupon.coupon_value != 0)
        {
            map.put("coupon_id", coupon.coupon_id);
            map.put("coupon_value", coupon.coupon_value);
        }
        map.put("sale_num", saleNum);
        map.put("sale_total_price", payStep);
        map.put("pay_channel", payChannel);
        client.request("/zb/payPrev", map, payCallback);
    }

    // 隐藏键盘
    private void hideKeyboard(IBinder binder) {
        // A null token, as when nothing has focus, is ignored.
        if (binder != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 禁用TextView点击高亮效果
    void disableHighlight(View v) {
        // Only TextViews are affected; a transparent highlight hides the colored background a
        // tapped span would otherwise get.
        if (v instanceof TextView) {
            ((TextView) v).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    // 选择支付方式
    void selectPayChannel(PayChannel payChannel) {
        // Ticks one box and clears the other, so only one channel shows as chosen. If the
        // requested channel is not allowed, it recurses into the other one; onCreate calls this
        // only when at least one of the two is allowed.
        switch (payChannel) {
            case ALIPAY:
                if (canAlipay) {
                    alipayCheck.setChecked(true);
                    wxpayCheck.setChecked(false);
                    selectedPayChannel = PayChannel.ALIPAY;
                } else {
                    selectPayChannel(PayChannel.WXPAY);
                }
                break;
            case WXPAY:
                if (canWxPay) {
                    alipayCheck.setChecked(false);
                    wxpayCheck.setChecked(true);
                    selectedPayChannel = PayChannel.WXPAY;
                } else {
                    selectPayChannel(PayChannel.ALIPAY);
                }
                break;
        }
    }

    // 支付支持项目
    enum PayChannel {
        ALIPAY, WXPAY;

        /**
         * Maps a stored name back to a channel: exactly "ALIPAY" gives ALIPAY, and any other
         * non-null string, including an unknown one, gives WXPAY.
         */
        public static PayChannel fromName(String str) {
            return str.equals("" + ALIPAY) ? ALIPAY : WXPAY;
        }
    }

    // 显示支付协议
    void showAgreement(PayAgreementBean agreementBean) {
        // With the product open, the server's explanation text is shown; otherwise a fixed string
        // resource is used.
        if (stateOpen) {
            objContentView.setText(agreementBean.explain);
        } else {
            objContentView.setText(getString(R.string.order_view_content));
        }
        agreementView.setText(agreementBean.info);

        // A non-empty protocol list adds one link per entry and ticks the first agreement box; the
        // listener is attached before setChecked, so a state change there reaches it. Payment is
        // enabled unless stateOpen and the name or mobile is missing. A null or empty list hides
        // the row instead.
        if (agreementBean.lists != null && agreementBean.lists.size() > 0) {
            hasProtocolList = true;
            addAgreementLinks(agreementBean.lists, getResources().getColor(R.color.agreement_text_color), getResources()
                    .getColor(R.color.agreement_text_color));
            agreementOneCheck.setOnCheckedChangeListener(checkListener);
            agreementOneCheck.setChecked(true);
            agreeDefault = true;
            if (stateOpen) {
                if (!realNameEmpty && !idNumberEmpty)
                    payEnabled = true;
            }
            else
                payEnabled = true;
            agreeOneLayout.setVisibility(View.VISIBLE);
        } else {
            hasProtocolList = false;
            agreeOneLayout.setVisibility(View.GONE);
        }
        // When the reply asks for the warning box, it is ticked and shown under the same rule for
        // enabling payment; its listener was attached in initViews.
        if (agreementBean.warning_checkbox) {
            agreementTwoCheck.setChecked(true);
            agreeDefault = true;
            if (stateOpen) {
                if (!realNameEmpty && !idNumberEmpty) {
                    payEnabled = true;
                }
            } else {
                payEnabled = true;
            }
            highLevelLayout.setVisibility(View.VISIBLE);
        } else {
            highLevelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the product section. With stateOpen it shows the service period, computes payPrice and
     * the discount label, and shows the name inputs; otherwise it shows only the view price. The
     * teacher avatar and badge are set in both cases.
     */
    private void showSecretsInfo(SecretsInfoBean secretsInfoBean) {
        secretsObjView.setText(secretsInfoBean.p_name);
        if (stateOpen) {
            // 赋值日期
            if (StockFormatUtil.isSameDay(secretsInfoBean.p_start_time, secretsInfoBean.p_end_time)) {
                timeView.setText("服务时间:" + StockFormatUtil.formatShortDateTimeSec(secretsInfoBean.p_start_time) + "至"
                        + StockFormatUtil.formatShortDateTimeSec(secretsInfoBean.p_end_time));
            } else {
                timeView.setText("服务时间:" + StockFormatUtil.formatDate(secretsInfoBean.p_start_time) + "至"
                        + StockFormatUtil.formatDate(secretsInfoBean.p_end_time));
            }
            // 计算活动优惠后的价格
            if (secretsInfoBean.act != null && (secretsInfoBean.act.value != 0 || secretsInfoBean.act.id != 0 || secretsInfoBean.act
                    .type != 0)) {
                // An activity counts when any of value, id or type is nonzero, but only a nonzero
                // value changes the price. Type 0 is a rate: for p_price 200 and value 80 the cut
                // is 200 × 0.2 = 40, so payPrice is 160. Type 1 subtracts value directly, so 200
                // with value 30 gives 170. Any other type leaves the cut at 0.
                int reduceCost = 0;
                if (secretsInfoBean.act.value != 0) {
                    if (secretsInfoBean.act.type == 0) {
                        reduceCost = (int) (secretsInfoBean.p_price * (1 - secretsInfoBean.act.value / 100.0));
                    } else if (1 == secretsInfoBean.act.type) {
                        reduceCost = (int) secretsInfoBean.act.value;
                    }
                    payPrice = secretsInfoBean.p_price - reduceCost;
                }
                else
                    payPrice = secretsInfoBean.p_price;
            }
            else
                payPrice = secretsInfoBean.p_price;
            // A cut larger than the price would make payPrice negative, so it is clamped at 0.
            if (payPrice < 0)
                payPrice = 0;
            // The coupon value is subtracted, floored at 0 and truncated to int for display:
            // payPrice 160 with coupon 20 shows 140. With a coupon, the amount is written only
            // when the product can be bought.
            if (coupon != null && coupon.coupon_value != 0)
            {
                double shouldPay = payPrice - coupon.coupon_value > 0 ? payPrice - coupon.coupon_value : 0;
                if (secretsInfo != null && secretsInfo.can_buy && nowPriceView != null) {
                    shouldPayView.setText(getString(R.string.secrets_price_no, String.valueOf((int)shouldPay)));
                }
            }
            else
                shouldPayView.setText(getString(R.string.secrets_price_no, String.valueOf(payPrice)));
            // 赋值服务时间
            timeView.setVisibility(View.VISIBLE);
            // Open products show the name and mobile inputs and hide the view-price block.
            userInfoLayout.setVisibility(View.VISIBLE);
            seeContainer.setVisibility(View.GONE);
            // 可以购买
            if (secretsInfoBean.can_buy) {
                containerLayout.setVisibility(View.VISIBLE);
                // 赋值现价
                nowPriceView.setVisibility(View.VISIBLE);
                // The current price shown is the list p_price, not the discounted payPrice.
                nowPriceView.setText(getResources().getString(R.string.secrets_price_with, String.valueOf(secretsInfoBean
                        .p_price)));
                // 赋值原价
                if (secretsInfoBean.p_market_price != secretsInfoBean.p_price) {
                    // The market price is shown struck through only when it differs from p_price.
                    oriPriceView.setVisibility(View.VISIBLE);
                    oriPriceView.setText(StockFormatUtil.strikethroughText(context.getString(R.string.secrets_price_no,
                            String.valueOf(secretsInfoBean.p_market_price))));
                } else {
                    oriPriceView.setVisibility(View.GONE);
                }
                // 优惠活动
                if (secretsInfoBean.act != null && (secretsInfoBean.act.value != 0 || secretsInfoBean.act.id != 0 || secretsInfoBean.act.type != 0)) {
                    // 处理优惠活动
                    if (secretsInfoBean.act.value != 0) {
                        freeView.setVisibility(View.VISIBLE);
                        // The label follows the same two rules as payPrice above. For type 0,
                        // value/10 is shown as the rate in tenths, so value 80 gives a rate of 8
                        // and, for p_price 200, a cut of 40.
                        if (secretsInfoBean.act.type == 0) {
                            double count = secretsInfoBean.act.value / 10;
                            int price = (int) (secretsInfoBean.p_price * (1 - secretsInfoBean.act.value / 100.0));
                            freeView.setText("支付立享" + count + "折" + "(减 ¥" + price + "元)");
                        } else if (1 == secretsInfoBean.act.type) {
                            // The remaining price in tenths of the original, one decimal. For
                            // p_price 200 and value 30 this is 8.5.
                            String save = String.valueOf(Math.round((secretsInfoBean.p_price - secretsInfoBean.act.value) * 100 / secretsInfoBean.p_price) / 10.0);
                            // The fixed cut is shown as a whole number by truncation.
                            int cost = (int) secretsInfoBean.act.value;
                            freeView.setText("支付立享" + save + "折" + "(减 ¥" + cost + "元)");
                        }
                    } else {
                        freeView.setVisibility(View.GONE);
                    }
                } else {
                    freeView.setVisibility(View.GONE);
                }
            } else {
                // Products that cannot be bought hide the purchase block, the discount label and
                // the current price.
                containerLayout.setVisibility(View.GONE);
                freeView.setVisibility(View.GONE);
                nowPriceView.setVisibility(View.GONE);
            }
        } else {
            // Closed products show neither the service period nor the inputs. payPrice becomes
            // p_view_price, and -1 there means no view price: that hides the block and leaves
            // payPrice unchanged.
            timeView.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
            if (-1 != secretsInfoBean.p_view_price) {
                payPrice = secretsInfoBean.p_view_price;
                seeContainer.setVisibility(View.VISIBLE);
                viewPriceView.setText(context.getString(R.string.secrets_price_with, String.valueOf
                        (secretsInfoBean.p_view_price)));
                shouldPayView.setText(getString(R.string.secrets_price_no, String.valueOf(secretsInfoBean.p_view_price)));
            } else {
                seeContainer.setVisibility(View.GONE);
            }
        }
        // teacher_info and its vip_type must be present. "blue" and "yellow" each select a badge,
        // and any other value hides it.
        ImageLoader.loadAvatar(context, secretsInfoBean.teacher_info.avatar, avatarView);
        if (secretsInfoBean.teacher_info.vip_type.equals("blue")) {
            vipBadgeView.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_company));
            vipBadgeView.setVisibility(View.VISIBLE);
        } else if (secretsInfoBean.teacher_info.vip_type.equals("yellow")) {
            vipBadgeView.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_niuren));
            vipBadgeView.setVisibility(View.VISIBLE);
        } else {
            vipBadgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Name and description come from the product, and the certificate number from the teacher-info
     * reply; the hints give fallback text when either is empty.
     */
    void showTeacherInfo(SecretsInfoBean secretsInfoBean, GenusLivingNowData genusLivingNowData) {
        teacherNameView.setText(secretsInfoBean.teacher_info.name);
        teacherNumberView.setHint("资格证号: 暂无");
        if (!TextUtils.isEmpty(genusLivingNowData.cert_no)) {
            teacherNumberView.setText("资格证号: " + genusLivingNowData.cert_no);
        }
        teacherIntroView.setHint("暂无简介");
        if (!TextUtils.isEmpty(secretsInfoBean.teacher_info.description)) {
            teacherIntroView.setText(secretsInfoBean.teacher_info.description);
        }
    }

    //开启微信支付
    void startWeChatPay(Object object) {
        // Without WeChat, only a toast is shown. Otherwise one loading dialog is reused across
        // calls and stays up until onResume or onDestroy dismisses it.
        if (!WechatPayHelper.isWechatAvailable(this)) {
            ToastUtil.showToast(getString(R.string.not_install_weixin));
        } else {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, "请求中 ...");
            }
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            WechatPayHelper.paySecrets(this, object, secretsInfo, hostId, payOrderId, "" + selectedPayChannel);
        }
    }

    // 添加协议链接
    @SuppressWarnings("deprecation")
    private void addAgreementLinks(List<PayAgreementBean.ListsEntity> agreementList, int agreementColor, int agreementLinkColor) {
        // One color span instance is shared by every link; each link span gets the whole list and
        // the entry's index.
        ForegroundColorSpan agreementSpan = new ForegroundColorSpan(agreementColor);
        // Each call appends views to agreeContainer and does not remove earlier ones.
        for (int i = 0; i < agreementList.size(); i++) {
            String agreement = agreementList.get(i).protocol_name;
            TextView linkView = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linkView.setLayoutParams(params);
            SpannableString linkText = new SpannableString(agreement);
            AgreementLinkSpan agreementLinkSpan = new AgreementLinkSpan(this, agreementList, i, agreementLinkColor);
            // Both spans cover the full protocol name; the inclusive flags also stretch them over
            // text inserted at either end.
            linkText.setSpan(agreementSpan, 0, agreement.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            linkText.setSpan(agreementLinkSpan, 0, agreement.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            linkView.setText(linkText);
            linkView.setTextSize(13);
            // Bottom padding is set to 1 dp; the other sides are kept.
            linkView.setPadding(linkView.getPaddingLeft(), linkView.getPaddingTop(), linkView.getPaddingRight(), DisplayUtils.dpToPx(context, 1));
            // LinkMovementMethod routes taps to clickable spans in the text.
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
            agreeContainer.addView(linkView);
        }
    }

    // 支付按钮显示
    void setPayButtonEnabled(boolean enabled) {
        // Only the background drawable changes; the view's enabled state is left as it is.
        if (enabled) {
            payButton.setBackgroundResource(R.drawable.secrets_buy_selector);
        } else {
            payButton.setBackgroundResource(R.color.genius_info_color);
        }
    }

    // 点击EditText外的区域返回值为true
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Returns false when the view is null or not an EditText, so the caller can pass
        // getCurrentFocus() directly.
        boolean shouldHideInput = false;
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Bounds are compared strictly, so a touch exactly on an edge counts as outside. For
            // example, an input at window x 100 with width 300 keeps the keyboard for x 150 but
            // hides it for x 100 or 450.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                shouldHideInput = false;
            } else {
                shouldHideInput = true;
            }
        }
        return shouldHideInput;
    }

    // 校验手机号码格式
    boolean isValidPhone(String str) {
        // Accepts exactly 11 digits starting with 13, 14, 17 or 18, or with 15 followed by any
        // digit but 4, and the whole string must match: "13812345678" passes and "15412345678"
        // fails.
        if (str == null)
            return false;
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    // 打开优惠券选择界面
    final void openFavour()
    {
        // Request code 1 here is the one onActivityResult checks before reading the returned
        // coupon.
        Intent intent = new Intent();
        intent.setClass(this, SecretsOrderConfirmFavourActivity.class);
        intent.putExtra("h_id", hostId);
        intent.putExtra("p_id", productId);
        startActivityForResult(intent, 1);
    }

    // 查询支付状态
    final void queryPayState(String id)
    {
        // Sends the order id to the pay-state endpoint; SecretsOrderStatusCallback handles the
        // reply with this activity.
        SecretsOrderStatusCallback callback = new SecretsOrderStatusCallback(this, context);
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", id);
        client.request("/zb/payState", map, callback);
    }

    // 显示取消支付提示框
    final void showCancelPayDialog()
    {
        // Shown from onBackPressed, so pressing back asks before leaving; FinishClickListener2
        // receives this activity.
        new ConfirmDialog(this, "确定要取消支付吗?", null, new FinishClickListener2(this), "取消支付", "继续支付").show();
    }

    // 保存用户选择的支付方式
    private void savePayType(String payType) {
        // Stored under the same file and key that onCreate reads, and commit writes synchronously
        // before returning.
        prefs.edit().putString("USER_PAY_TYPE", payType).commit();
    }

    // 开启轮训状态
    final void startStatePolling()
    {
        // Each call starts a new AlipayPayThread bound to this activity; nothing here stops one
        // started earlier.
        AlipayPayThread thread = new AlipayPayThread(this);
        thread.start();
    }

    final void showTipDialog(String tip)
    {
        // A dialog still showing is dismissed before it is shown again. A new dialog object is
        // created for each tip so that it shows the current message.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = null;
        // 初始化对话框
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(this, tip, null, new SecretsOrderDismissListener(this), "", "确定", null);
        }
        tipDialog.show();
    }

    final void confirmPay()
    {
        // The channel is saved before navigating, so the next order screen preselects the one just
        // used.
        savePayType("" + selectedPayChannel);
        // 保存支付方式并进入支付成功界面
        ActivityNavigator.startSecretsPaySucc(this, secretsInfo, hostId);
    }

    /**
     * Only ACTION_DOWN is checked: when focus is on an EditText and the touch lands outside it,
     * the keyboard is hidden. With no focus the helper returns false, so getWindowToken is never
     * called on null. The event is always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A coupon with a nonzero value shows its amount and the reduced total floored at 0; a
        // zero-value coupon means none chosen and restores payPrice. A null coupon leaves the
        // labels as they were, though the field is still overwritten.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            coupon  = (PayPreDateBean.CouponEntity)data.getExtras().getSerializable("coupon");
            if (coupon != null && coupon.coupon_value != 0)
            {
                favourView.setText("-￥" + coupon.coupon_value);
                double shouldPay = payPrice - coupon.coupon_value > 0 ? payPrice - coupon.coupon_value : 0;
                if (secretsInfo != null && secretsInfo.can_buy && nowPriceView != null) {
                    shouldPayView.setText(getString(R.string.secrets_price_no, String.valueOf((int)shouldPay)));
                }
            }
            else if (coupon != null && coupon.coupon_value == 0)
            {
                favourView.setText("不使用优惠券");
                if (secretsInfo != null && secretsInfo.can_buy && nowPriceView != null) {
                    shouldPayView.setText(getString(R.string.secrets_price_no, String.valueOf(payPrice)));
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; the cancel dialog decides.
        showCancelPayDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secrets_order_confirm);
        context = this;
        setSwipeBackEnable(false);
        addActivity(this);
        prefs = getSharedPreferences("PAY_TYPE", MODE_PRIVATE);
        realName = getIntent().getStringExtra("real_name");
        mobile = getIntent().getStringExtra("mobile");
        // The channel preference defaults to ALIPAY when nothing has been saved.
        selectedPayChannel = PayChannel.fromName(prefs.getString("USER_PAY_TYPE", "ALIPAY"));
        hostId = getIntent().getIntExtra("h_id", -1);
        productId = getIntent().getIntExtra("p_id", -1);
        // The intent must carry a bundle extra; secrets_info and coupon are both read from it.
        secretsInfo = (SecretsInfoBean) getIntent().getBundleExtra("bundle").getSerializable("secrets_info");
        coupon = (PayPreDateBean.CouponEntity)getIntent().getBundleExtra("bundle").getSerializable("coupon");
        canAlipay = getIntent().getBooleanExtra("isCanAlipay", false);
        canWxPay = getIntent().getBooleanExtra("isCanWXpay", false);
        // State 1 marks the product as open; a missing product counts as closed.
        if (secretsInfo != null && secretsInfo.state == 1) {
            stateOpen = true;
        } else {
            stateOpen = false;
        }
        // The extras and stateOpen must be set before this call, and realNameEmpty and
        // idNumberEmpty are only known after it.
        initViews();
        // Open products show the agreement area and disable payment when the name or mobile is
        // missing; when both are present, payEnabled stays false here until showAgreement sets it.
        // Closed products enable payment at once.
        if (stateOpen) {
            agreeLayout.setVisibility(View.VISIBLE);
            if (realNameEmpty || idNumberEmpty) {
                payEnabled = false;
                setPayButtonEnabled(false);
            } 
        } else {
            agreeLayout.setVisibility(View.GONE);
            payEnabled = true;
            setPayButtonEnabled(true);
        }
        // With no allowed channel, no box is ticked and selectedPayChannel keeps the stored value.
        if (canAlipay || canWxPay) {
            selectPayChannel(selectedPayChannel);
        }
        // Without product info nothing is requested, and the product views stay unfilled.
        if (secretsInfo != null) {
            showSecretsInfo(secretsInfo);
            // 加载主播信息
            loadTeacherInfo(secretsInfo.teacher_info.id);
            // 加载支付协议
            loadPayAgreement(hostId, secretsInfo.p_id, secretsInfo.p_version);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Closes any loading dialog left from startWeChatPay when the screen comes back, and
        // clears the order status kept in the app instance.
        if  (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (StockApp.getInstance().getOrderStatus() != null)
            StockApp.getInstance().setOrderStatus(null);
    }

    /**
     * Field initializers run during construction, before onCreate, so initViews can attach these
     * even though they are declared later in the class.
     */
    private View.OnClickListener clickListener = new SecretsOrderClickListener(this);

    private CompoundButton.OnCheckedChangeListener checkListener = new AgreementCheckListener(this);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
