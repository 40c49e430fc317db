/*
 * Shows the details of an existing subscription order, fetched by the order number and
 * subscription type from the launching Intent. onCreate reads the extras and calls initViews,
 * which hides the fee rows for "mf" orders; then loadOrderInfo requests "/subscribe/orderInfo"
 * through an OrderInfoCallback. bindOrderInfo renders orderInfo, attaches the click listeners and
 * picks buttons and a status line from orderInfo.state, so no button responds to taps until it has
 * run with a non-null orderInfo. Taps can re-add a free subscription through "/subscribe/add" or
 * cancel through "/subscribe/del". When onResume finds a non-null app order status, it clears the
 * status and closes the screen.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.OrderStatus;
import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.bean.SubscribeOrderInfo;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.ClickThrottle;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.util.ToastUtil;
import com.calrodex.stock.view.LoadingDialog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Timer;

public class OrderInfoActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private int mode;

    private LoadingDialog loadingDialog;
    /**
     * Uses the same pattern as the confirmation screen: at least one integer digit and exactly two
     * decimals.
     */
    private DecimalFormat priceFormat;
    private Timer timer;

    private TextView payButton;
    private TextView delayButton;
    private TextView cancelButton;

    private TextView nameText;
    private ImageView avatarImage;
    private LinearLayout originalFeeLayout;
    private LinearLayout promNameLayout;
    private LinearLayout actualFeeLayout;
    private LinearLayout orderNoLayout;
    private TextView startTimeText;
    private TextView originalFeeText;
    private TextView promNameText;
    private TextView actualFeeText;
    private TextView orderNoText;
    private TextView endTimeText;
    private CheckBox protocolCheckBox;
    private TextView protocolText;
    private ImageView protocolIcon;
    private TextView protocolLink;
    private TextView topStateText;
    private ImageView vipBadge;
    private TextView introText;

    /**
     * Read from the "subType" extra. "mf" hides the fee rows and is the only type that can be
     * re-subscribed; the value is sent as "type" with both the info and the cancel requests.
     */
    private String subType;         // 订阅类型
    /**
     * Read from "vip_type": "blue" and "yellow" each pick a badge image, null hides the badge, and
     * any other value leaves the badge as the layout declares it.
     */
    private String vipType;         // 牛人类型

    /**
     * bindOrderInfo renders this only when it is non-null. reAddSubscribe reads its id without a
     * check, which relies on the delay button's listener being attached only inside bindOrderInfo.
     */
    SubscribeOrderInfo orderInfo;

    private String orderNo;
    private boolean isBuy;


    private void initViews() {
        setTitle("订单详情");

        payButton = (TextView) findViewById(R.id.tv_pay);
        delayButton = (TextView) findViewById(R.id.tv_delay);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);

        nameText = (TextView) findViewById(R.id.tv_name);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        originalFeeText = (TextView) findViewById(R.id.tv_original_fee);
        promNameText = (TextView) findViewById(R.id.tv_prom_name);
        actualFeeText = (TextView) findViewById(R.id.tv_actual_fee);
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        protocolText = (TextView) findViewById(R.id.tv_protocol);
        protocolIcon = (ImageView) findViewById(R.id.iv_protocol);
        protocolLink = (TextView)findViewById(R.id.protocol);
        protocolCheckBox = (CheckBox) findViewById(R.id.cb_protocol);
        topStateText = (TextView) findViewById(R.id.tv_top_state);
        vipBadge = (ImageView) findViewById(R.id.iv_avatar_addV);
        introText = (TextView) findViewById(R.id.tv_intro);

        originalFeeLayout = (LinearLayout)findViewById(R.id.ll_original_fee);
        promNameLayout = (LinearLayout)findViewById(R.id.ll_prom_name);

        orderNoLayout = (LinearLayout)findViewById(R.id.ll_order_no);
        actualFeeLayout = (LinearLayout)findViewById(R.id.ll_actual_fee);

        // Free ("mf") orders hide the three fee rows and give the order-number row fresh
        // match-width, wrap-height params with a top margin of 0, so any other margins from the
        // layout are dropped as well.
        if ("mf".equals(subType)) {
            originalFeeLayout.setVisibility(View.GONE);
            promNameLayout.setVisibility(View.GONE);
            actualFeeLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = 0;
            orderNoLayout.setLayoutParams(params);
        }

        // The intro text comes from the "subscribe_document_detail" preference in "pfs_allstatus",
        // and is empty if that preference is absent.
        introText.setText(getSharedPreferences("pfs_allstatus", Context.MODE_PRIVATE).getString("subscribe_document_detail", ""));

    }

    /**
     * Posts the order number and the subscription type; OrderInfoCallback is given this activity
     * and SubscribeOrderInfo.class.
     */
    private void loadOrderInfo() {
        OrderInfoCallback callback = new OrderInfoCallback(this, this,SubscribeOrderInfo.class);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("order_no", orderNo);
        paramsMap.put("type",subType);
        client.request("/subscribe/orderInfo", paramsMap, callback);
    }


    /**
     * Renders orderInfo into the views looked up by initViews, so it must run after initViews;
     * with a null orderInfo it does nothing, and no listeners are attached.
     */
    final void bindOrderInfo() {


        if (orderInfo != null) {
            delayButton.setOnClickListener(this);
            payButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            protocolText.setOnClickListener(this);
            protocolIcon.setOnClickListener(this);
            protocolLink.setOnClickListener(this);
            // Picasso loads the avatar with a circle transform only when the URL is non-empty;
            // otherwise the image set in the layout stays.
            if (orderInfo.avatar != null && !orderInfo.avatar.equals("")) {
                com.squareup.picasso.Picasso.with(this).load(orderInfo.avatar).transform(new CircleBitmapTransform(this, 50, 3))
                        .placeholder(R.drawable.recommender_avatar_default).into(avatarImage);
            }
            nameText.setText(orderInfo.name != null ? orderInfo.name : "");

            avatarImage.setOnClickListener(new OrderInfoGeniusClickListener(this));
            nameText.setOnClickListener(new OrderInfoGeniusButtonListener(this));
            if (vipType != null) {
                if (vipType.equals("blue")) {
                    vipBadge.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_company_105));
                    vipBadge.setVisibility(View.VISIBLE);

                }
                if (vipType.equals("yellow")) {
                    vipBadge.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_niuren_105));
                    vipBadge.setVisibility(View.VISIBLE);
                }
            } else {
                vipBadge.setVisibility(View.GONE);
            }

            endTimeText.setText(StockFormatUtil.formatDateMinute(orderInfo.end_date));
            // Fee texts are filled only for non-"mf" orders, which matches the rows initViews
            // hides.
            if (!"mf".equals(subType)) {
                originalFeeText.setText(priceFormat.format(orderInfo.original_fee) + "元");
                actualFeeText.setText(priceFormat.format(orderInfo.actual_fee) + "元");
                // The promotion row shows the discount, followed by the bracketed promotion name
                // when there is one, and only the name part is red. For example, prom_fee 5 and
                // the name "新人" give "5.00元（新人）", with the span starting at index 5; with an empty
                // name the span covers nothing.
                SpannableString s = new SpannableString(priceFormat.format(orderInfo.prom_fee) + "元" + (orderInfo.prom_name.equals("") ? "" : "（" + orderInfo.prom_name + "）"));
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.subscribeRed)), (priceFormat.format(orderInfo.prom_fee) + "元").length(), s.length(), 0);
                promNameText.setText(s);
            }
            orderNoText.setText(orderInfo.order_no);
            startTimeText.setText(StockFormatUtil.formatDateMinute(orderInfo.start_date));
            // State 1 is a running subscription with a countdown; states 2, 3 and 4 (closed,
            // cancelled, completed) offer subscribing again; any other state leaves the buttons
            // and status text as the layout declares them. Each handled state hides the pay and
            // cancel buttons and shifts the protocol link by −5 dp left and 3 dp top.
            switch (orderInfo.state) {

                case 1:
                    delayButton.setText("延长订阅");
                    // Whole days left are end_date minus the current time in seconds, divided by
                    // 86,400 and truncated. With 36 hours left this gives 1; anything under 24
                    // hours, including an end that has already passed, shows the "about to expire"
                    // text.
                    int day = (int) ((orderInfo.end_date - (System.currentTimeMillis() / 1000)) / 24 / 60 / 60);
                    if (day < 1) {
                        topStateText.setText("订阅即将到期");
                    } else {
                        topStateText.setText("还有" + day + "天到期");
                    }
                    delayButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                    protocolLink.setPadding(DisplayUtils.dpToPx(this, -5), DisplayUtils.dpToPx(this, 3), 0, 0);
                    break;
                case 2:
                    delayButton.setText("再次订阅");
                    topStateText.setText("订阅已关闭");
                    delayButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                    protocolLink.setPadding(DisplayUtils.dpToPx(this, -5), DisplayUtils.dpToPx(this, 3), 0, 0);
                    break;
                case 3:
                    delayButton.setText("再次订阅");
                    topStateText.setText("订阅已取消");
                    delayButton.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    protocolLink.setPadding(DisplayUtils.dpToPx(this, -5), DisplayUtils.dpToPx(this, 3), 0, 0);
                    break;
                case 4:
                    delayButton.setText("再次订阅");
                    topStateText.setText("订阅已完成");
                    delayButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                    protocolLink.setPadding(DisplayUtils.dpToPx(this, -5), DisplayUtils.dpToPx(this, 3), 0, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Re-adds the subscription by order id with product_type fixed to "mf", the only type onClick
     * lets through; OrderInfoSubscribeCallback is given SubscribeGoods.class for the reply.
     */
    private void reAddSubscribe() {
        OrderInfoSubscribeCallback reAddCallback = new OrderInfoSubscribeCallback(this,this, SubscribeGoods.class);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", orderInfo.id);
        paramsMap.put("product_type", "mf");

        client.request("/subscribe/add", paramsMap, reAddCallback);
    }

    private void uncheckProtocol() {
        protocolCheckBox.setChecked(false);
        protocolIcon.setImageDrawable(getResources().getDrawable(R.drawable.subscribe_checkbox_uncheck));
    }

    private void checkProtocol() {
        protocolCheckBox.setChecked(true);
        protocolIcon.setImageDrawable(getResources().getDrawable(R.drawable.subscribe_checkbox_checked));
    }

    @Override
    public void onClick(View v) {

        // Every tap is dropped while ClickThrottle.isFastClick() returns true, which also keeps
        // rapid taps from firing the requests below more than once.
        if(!ClickThrottle.isFastClick()){
            switch (v.getId()) {
                case R.id.tv_delay:
                    // The delay/re-subscribe button needs the protocol ticked; only "mf" orders go
                    // on, and other types get a toast saying subscriptions to this person are
                    // paused.
                    if (protocolCheckBox.isChecked()) {
                        if ("mf".equals(subType)) {
                            reAddSubscribe();

                        } else {
                            ToastUtil.showToast("此牛人暂停订阅");
                        }
                    } else {
                        ToastUtil.showToast("请阅读并勾选协议");
                    }

                    break;

                case R.id.iv_protocol:
                case R.id.tv_protocol:
                    if (protocolCheckBox.isChecked()) {
                        uncheckProtocol();
                    } else {
                        checkProtocol();
                    }
                    break;
                case R.id.protocol:
                    ActivityNavigator.startSubscriptionAgreement(OrderInfoActivity.this);
                    break;
                case R.id.tv_cancel:
                    if (orderInfo != null) {
                        CancelOrderCallback cancelOrderCallback = new CancelOrderCallback(this, OrderInfoActivity.this);
                        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                        // The order id is sent converted to a string, together with subType.
                        paramsMap.put("id", "" + orderInfo.id);
                        paramsMap.put("type",subType);
                        client.request("/subscribe/del", paramsMap, cancelOrderCallback);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);

        mode = 0;
        priceFormat = new DecimalFormat("#################0.00");

        orderNo = getIntent().getStringExtra("order_no");
        vipType = getIntent().getStringExtra("vip_type");
        subType = getIntent().getStringExtra("subType");
        // Without a subscription type, the order can be neither requested nor rendered, so the
        // user is asked to retry and finish() is called.
        if(subType == null){
            ToastUtil.showToast("数据异常,请重试");
            finish();
        }
        isBuy = getIntent().getBooleanExtra("is_buy", false);

        initViews();
        loadOrderInfo();

    }

    @Override
    protected void onDestroy() {
        // Cancels the timer if one was created, which stops its background thread.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Clears a non-null app-wide order status and closes this screen; unlike
        // OrderConfirmedActivity, this class does not clear the status in onDestroy.
        if (StockApp.getInstance().getOrderStatus() != null) {
            StockApp.getInstance().setOrderStatus((OrderStatus) null);
            finish();
        }
    }
}
