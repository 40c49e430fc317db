/*
 * Shows the detail page for one paid item, identified by the h_id and p_id intent extras. onCreate
 * builds the views and requests /zb/pIntro, and a pull-down or a return from login repeats that
 * request. The list header, held by HeaderViewHolder, shows the bean's name, service time, price
 * and discount lines. It also holds one WebView per extra content block, whose images open a
 * picture viewer through a JavaScript bridge. initButtonState sets isInService and picks which
 * bottom buttons show; updateHeader reads isInService, so initButtonState must run on the same
 * bean first.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.SecretsInfoAdapter;
import com.calrodex.stock.bean.PayPreDateBean;
import com.calrodex.stock.bean.SecretsInfoBean;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.ConfirmDialog;
import com.calrodex.stock.view.InitializedWebView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 *秘籍详情
 */
public class SecretsInfoActivity extends BasePayActivity implements View.OnClickListener, PullToRefreshBase.PullRefreshListener<ListView> {
    /**
     * Compared with bean.risk_level; only this level shows the risk notice text in the header.
     */
    private static final int HIGH_LEVEL_RISK = 3; //风险评测等级高
    /**
     * The bean.state value that makes initButtonState set isInService to true.
     */
    private static final int SECRETS_RUNNING_STATE = 1; //服务中

    private PullToRefreshListView ptl_secrets_info;
    private ListView listview;
    private ImageButton customer_service;
    private ImageButton message_menu;
    private Button bt_buy_secrets;
    private Button bt_secrets_room;
    /**
     * Rebuilt on every showBottomDialog call, so it refers to the menu shown last.
     */
    Dialog bottomDialog;
    SecretsInfoAdapter mAdapter;
    private LayoutInflater mInflater;
    /**
     * showBottomDialog does nothing while this is null, which keeps getCustomView from reading
     * has_buy on a missing bean.
     */
    SecretsInfoBean mSecretsInfoBean;
    HeaderViewHolder mHeader;
    Activity mContext;
    /**
     * Head fragment that lets long words break anywhere, fixes the viewport to device width with
     * zoom off, and scales images down to the page width.
     */
    private static String head = "<head>" + "<style>* {word-wrap:break-word;word-break:break-all;}</style>" +
            "<meta name=\"viewport\" content=\"width=device-width, ,initial-scale=1, maximum-scale=1, minimum-scale=1,user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
    /**
     * Page template for each content block: updateHeader replaces the single @ inside body with
     * the block's HTML. Any further @ added to this template would be replaced as well.
     */
    private static String CSS_STYLE = "<html>" + head + "<style>* {font-size:11pt;line-height:22px;color:#828282;} p {color:#828282;} a {color:#828282;} pre {font-size:11pt;" + "line-height:22px;font-family:Courier New,Arial;border:1px solid #ddd;" +
            "border-left:5px solid #6CE26C;background:#F2F2F2;padding:5px;}</style><body>@</body></html>";
    private LinearLayout bottom_container;
    private View vv_line;
    /**
     * Read again from storage in every onResume; while it is null, onClick sends the user to login
     * instead of acting.
     */
    private User mUser;
    /**
     * Set when onClick opens login, so the next onResume reloads the details for the signed-in
     * user and then clears it.
     */
    private boolean isNeedReload;
    /**
     * Set by initButtonState from bean.state and read by updateHeader to choose between the
     * purchase-price and viewing-price layouts.
     */
    boolean isInService = false;
    /**
     * Both ids come from intent extras, default to -1 when absent, and are sent with every detail
     * and order request.
     */
    int h_id;
    int p_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secrets_info);
        mContext = this;
        addActivity(this);
        // -1 is the default when the caller passed no extra; it is sent to the server unchanged.
        h_id = getIntent().getIntExtra("h_id", -1);
        p_id = getIntent().getIntExtra("p_id", -1);
        // initView must come first, because it binds the views and creates the header that later
        // updates write into.
        initView();
        loadSecretsInfo(h_id, p_id);
    }

    /**
     * Shared by the customer-service and message-menu buttons; the buy and room buttons use this
     * activity's own onClick instead.
     */
    private View.OnClickListener mListener = new SecretsInfoMenuListener(this);

    /**
     * Injected after each page finishes loading. It gathers every img src into one array and gives
     * each image an onclick that passes its index and the whole array to
     * window.imageListener.openImage. That name matches the one under which updateHeader registers
     * ImageJsBridge. Example: clicking the second of three images calls openImage(1, [a, b, c]).
     */
    private void addImageClickListener(WebView view) {
        view.loadUrl("javascript:(function(){" +

                "var objs = document.getElementsByTagName(\"img\");" +

                " var srcs = new Array();" +

                "for(var i=0;i<objs.length;i++) " +

                " { srcs[i] = objs[i].src;   }" +

                "for(var i=0;i<objs.length;i++) " +

                " {    objs[i].onclick=(function(j) " +
                "     {" +
                "          return function(){" +
                "window.imageListener.openImage(j, srcs); }" +
                "     })(i);  }" +

                "})()");
    }

    private class ImageJsBridge {
        @JavascriptInterface
        public void openImage(int position, String[] imageUrls) {
            // Opens the picture viewer with the full URL list of that block and the index of the
            // clicked image.
            Intent intent = new Intent();
            intent.setClass(mContext, PictureViewActivity.class);
            intent.putExtra("image_urls", imageUrls);
            intent.putExtra("image_index", position);
            mContext.startActivity(intent);
        }
    }


    /**
     * Owns the list header view. Its constructor uses mInflater, so it can only be built after
     * initView has set that field.
     */
    class HeaderViewHolder {
        private View headerView;
        private TextView tv_secrets_name;
        private TextView tv_secrets_time;
        private TextView tv_secrets_level;
        private TextView tv_secrets_state;
        private TextView tv_secrets_view;
        private TextView tv_now_price;
        private TextView tv_ori_price;
        private TextView tv_secrets_free;
        private TextView tv_secrets_part;
        private TextView tv_view_price_tag;
        private TextView tv_view_price;
        private LinearLayout ll_content;

        public HeaderViewHolder(ListView lv) {
            // Inflated against the list to get layout params but not attached; initView then adds
            // it as a non-selectable list header.
            headerView = mInflater.inflate(R.layout.secrets_info_header, lv, false);
            initView(headerView);
        }

        private void initView(View headerView) {
            tv_secrets_name = (TextView) headerView.findViewById(R.id.tv_secrets_name);
            tv_secrets_time = (TextView) headerView.findViewById(R.id.tv_secrets_time);
            tv_secrets_level = (TextView) headerView.findViewById(R.id.tv_secrets_level);
            tv_secrets_state = (TextView) headerView.findViewById(R.id.tv_secrets_state);
            tv_secrets_view = (TextView) headerView.findViewById(R.id.tv_secrets_view);
            tv_now_price = (TextView) headerView.findViewById(R.id.tv_now_price);
            tv_ori_price = (TextView) headerView.findViewById(R.id.tv_ori_price);
            tv_secrets_free = (TextView) headerView.findViewById(R.id.tv_secrets_free);
            tv_secrets_part = (TextView) headerView.findViewById(R.id.tv_secrets_part);
            tv_view_price_tag = (TextView) headerView.findViewById(R.id.tv_view_price_tag);
            tv_view_price = (TextView) headerView.findViewById(R.id.tv_view_price);
            ll_content = (LinearLayout) headerView.findViewById(R.id.ll_content);
        }

        public View getHeaderView() {
            return headerView;
        }

        // 设置 tv_secrets_part 的显示状态
        public void setPartVisible(int visible) {
            tv_secrets_part.setVisibility(visible);
        }

        /**
         * One instance per content WebView. It turns JavaScript on, wires the image-click script
         * once the page loads, and keeps the WebView on the injected HTML.
         */
        private class ContentWebViewClient extends WebViewClient {

            @Override
            public void onPageFinished(WebView view, String url) {
                // JavaScript is enabled here as well as at page start, so the loadUrl injection
                // below can run.
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);

                // html加载完成之后，添加监听图片的点击js函数
                addImageClickListener(view);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            /**
             * Returning true means the WebView never follows a link tapped inside the content, so
             * the view keeps showing the injected HTML.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops any load whose certificate check fails instead of proceeding.
                handler.cancel();
            }
        }


        //秘籍详情更新
        public void updateHeader(SecretsInfoBean bean) {
            // 无精彩观点时隐藏
            if (bean.wonderful_viewport != null && bean.wonderful_viewport.size() == 0) {
                // Hidden only when the list exists and is empty; a null list leaves the section
                // visible. The call goes through mHeader, which is this same holder once initView
                // has run.
                mHeader.setPartVisible(View.GONE);
            } else {
                mHeader.setPartVisible(View.VISIBLE);
            }

            tv_secrets_name.setText(bean.p_name);

            // Same-day services show the time of day at both ends; longer services show dates
            // only.
            if (StockFormatUtil.isSameDay(bean.p_start_time, bean.p_end_time)) {
                tv_secrets_time.setText("服务时间:" + StockFormatUtil.formatShortDateTimeSec(bean.p_start_time) + "至" + StockFormatUtil.formatShortDateTimeSec(bean.p_end_time));
            } else {
                tv_secrets_time.setText("服务时间:" + StockFormatUtil.formatDate(bean.p_start_time) + "至" + StockFormatUtil.formatDate(bean.p_end_time));
            }

            // The notice text is set only at level HIGH_LEVEL_RISK; any other level hides the
            // view.
            if (bean.risk_level == HIGH_LEVEL_RISK) {
                tv_secrets_level.setText(getResources().getString(R.string.secrets_risk_level));
            } else {
                tv_secrets_level.setVisibility(View.GONE);
            }

            // isInService comes from initButtonState, so that call must come first for the same
            // bean. Otherwise the state label and the customer-service button reflect the previous
            // load.
            if (isInService) {
                tv_secrets_state.setVisibility(View.VISIBLE);
                customer_service.setVisibility(View.VISIBLE);
            } else {
                tv_secrets_state.setVisibility(View.GONE);
                customer_service.setVisibility(View.GONE);
            }

            // In service, the header shows the purchase price and discount; out of service, it
            // shows only a viewing price.
            if (isInService) {
                tv_view_price_tag.setVisibility(View.GONE);
                tv_view_price.setVisibility(View.GONE);
                // A price of 0 hides the price, original-price and discount lines. It also guards
                // the division in the type 1 discount below.
                if (bean.p_price != 0) {
                    tv_now_price.setVisibility(View.VISIBLE);
                    // An act whose value, id and type are all 0 counts as no promotion. A nonzero
                    // id or type with value 0 still hides the discount line.
                    if (bean.act != null && (0 != bean.act.value || 0 != bean.act.id || 0 != bean.act.type)) {
                        if (0 != bean.act.value) {
                            tv_secrets_free.setVisibility(View.VISIBLE);
                            if (0 == bean.act.type) {
                                // 按百分比折扣
                                double discount = bean.act.value / 10.0;
                                // For type 0, act.value is the percentage paid, shown in tenths as
                                // 折. Price 200 and value 80 give 8.0折 and a saving of 200 × 0.2 =
                                // 40. The int cast drops any fraction of the saving.
                                int freePrice = (int) (bean.p_price * (1.0 - bean.act.value / 100.0));
                                tv_secrets_free.setText("支付立享" + discount + "折" + "(减 ¥" + freePrice + ")");
                            } else if (1 == bean.act.type) {
                                // For type 1, act.value is the amount taken off, and 折 counts
                                // tenths of the price paid: price 200 and value 40 give 8.0. The
                                // p_price != 0 check above keeps this from dividing by zero.
                                String discount = String.valueOf(Math.round((bean.p_price - bean.act.value) * 100 / bean.p_price) / 10.0);
                                // The shown saving is act.value cast to int, dropping any
                                // fraction.
                                int freePrice = (int) bean.act.value;
                                tv_secrets_free.setText("支付立享" + discount + "折" + "(减 ¥" + freePrice + ")");
                            }
                        } else {
                            tv_secrets_free.setVisibility(View.GONE);
                        }
                    } else {
                        tv_secrets_free.setVisibility(View.GONE);
                    }
                    tv_now_price.setText(getResources().getString(R.string.secrets_price_with, String.valueOf(bean.p_price)));
                    // When market and current prices are equal, the struck-through original price
                    // is hidden and the right padding widens to 16dp. Otherwise the padding is 8dp
                    // so the current price sits next to the original.
                    if (bean.p_market_price == bean.p_price) {
                        tv_now_price.setPadding(tv_now_price.getPaddingLeft(), tv_now_price.getPaddingTop(), DisplayUtils.dpToPx(mContext, 16), tv_now_price.getPaddingBottom());
                        tv_ori_price.setVisibility(View.GONE);
                    } else {
                        tv_ori_price.setVisibility(View.VISIBLE);
                        tv_now_price.setPadding(tv_now_price.getPaddingLeft(), tv_now_price.getPaddingTop(), DisplayUtils.dpToPx(mContext, 8), tv_now_price.getPaddingBottom());
                        tv_ori_price.setText(StockFormatUtil.strikethroughText(mContext.getString(R.string.secrets_price_no, String.valueOf(bean.p_market_price))));
                    }
                } else {
                    tv_now_price.setVisibility(View.GONE);
                    tv_now_price.setPadding(tv_now_price.getPaddingLeft(), tv_now_price.getPaddingTop(), DisplayUtils.dpToPx(mContext, 16), tv_now_price.getPaddingBottom());
                    tv_ori_price.setVisibility(View.GONE);
                    tv_secrets_free.setVisibility(View.GONE);
                }
            } else {
                // -1 and 0 both mean there is no viewing price, so the viewing label, tag and
                // price are hidden.
                if (-1 == bean.p_view_price || bean.p_view_price == 0) {
                    tv_view_price_tag.setVisibility(View.GONE);
                    tv_view_price.setVisibility(View.GONE);
                    tv_secrets_view.setVisibility(View.GONE);
                } else {
                    tv_secrets_view.setVisibility(View.VISIBLE);
                    tv_view_price_tag.setVisibility(View.VISIBLE);
                    tv_view_price.setVisibility(View.VISIBLE);
                    tv_view_price.setText(mContext.getString(R.string.secrets_price_with, String.valueOf(bean.p_view_price)));
                }
            }

            // Each update removes the old blocks before adding new ones, so repeated refreshes
            // never stack blocks.
            if (null != bean.more_content && bean.more_content.size() > 0) {
                ll_content.removeAllViews();
                for (int i = 0; i < bean.more_content.size(); i++) {

                    // Inflated with no parent, so the getParent check below finds null and the
                    // item is added.
                    View contentItem = mInflater.inflate(R.layout.item_secrets_info_header, null);
                    TextView tv_title = (TextView) contentItem.findViewById(R.id.tv_secrets_item_title);
                    View divide = contentItem.findViewById(R.id.view_line);
                    InitializedWebView tv_content = (InitializedWebView) contentItem.findViewById(R.id.tv_secrets_item_content);

                    tv_title.setText(bean.more_content.get(i).show_name);
                    // The name imageListener must match the window.imageListener call in the
                    // script from addImageClickListener.
                    tv_content.addJavascriptInterface(new ImageJsBridge(), "imageListener");
                    tv_content.setWebViewClient(new ContentWebViewClient());
                    // Loaded with no base URL; the block's HTML replaces the @ placeholder in
                    // CSS_STYLE.
                    tv_content.loadDataWithBaseURL(null, CSS_STYLE.replace("@", bean.more_content.get(i).content), "text/html", "utf-8", null);
                    contentItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    // The divider under the last block is hidden only when the wonderful-viewport
                    // list is null or empty.
                    if (i == bean.more_content.size() - 1 && (bean.wonderful_viewport == null || bean.wonderful_viewport.size() == 0)) {
                        divide.setVisibility(View.GONE);
                    } else {
                        divide.setVisibility(View.VISIBLE);
                    }

                    if (contentItem.getParent() == null) {
                        ll_content.addView(contentItem);
                    }
                }
                ll_content.setVisibility(View.VISIBLE);
            } else {
                ll_content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 弹出 秘籍操作框
     */
    private View getCustomView() {
        // Builds the bottom menu from a layout whose children are all cast to TextView. Every
        // child gets a visibility, and only the three handled ids get the action listener.
        LinearLayout customView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_topic_menu, null);
        int count = customView.getChildCount();
        TextView text;
        int id;

        SecretsInfoActionListener mActionListener = new SecretsInfoActionListener(this);
        for (int i = 0; i < count; i++) {
            text = (TextView) customView.getChildAt(i);
            id = customView.getChildAt(i).getId();
            // The tv_report slot is relabelled and always shown.
            if (id == R.id.tv_report) {
                text.setVisibility(View.VISIBLE);
                text.setText("播主主页");
                text.setOnClickListener(mActionListener);
            } else if (id == R.id.tv_cancel) {
                text.setVisibility(View.VISIBLE);
                text.setOnClickListener(mActionListener);
            } else if (id == R.id.tv_delete && mSecretsInfoBean.has_buy) {
                text.setText("秘笈详情");
                text.setVisibility(View.VISIBLE);
                text.setOnClickListener(mActionListener);
            } else {
                text.setVisibility(View.GONE);
            }
        }

        return customView;
    }

    /**
     * 初始状态
     *
     * @param bean
     */
    final void initButtonState(SecretsInfoBean bean) {

        // Sets the field that updateHeader reads; only state SECRETS_RUNNING_STATE counts as in
        // service.
        isInService = (bean.state == SECRETS_RUNNING_STATE || false);

        // The logged-in and logged-out branches set the same visibilities for the same bean
        // values, so login state does not change the result here.
        if (!StockApp.getInstance().isLoggedIn()) { //未登录

            if (isInService) {//服务中

                // A bought item in service hides the whole bottom bar, including the line and both
                // buttons.
                if (bean.has_buy) { // 已购买

                    vv_line.setVisibility(View.GONE);
                    bt_buy_secrets.setVisibility(View.GONE);
                    bt_secrets_room.setVisibility(View.GONE);
                    bottom_container.setVisibility(View.GONE);

                } else {

                    // The buy and room buttons show together only for an unbought, buyable item in
                    // service.
                    if (bean.can_buy) {

                        vv_line.setVisibility(View.VISIBLE);
                        bt_secrets_room.setVisibility(View.VISIBLE);
                        bt_buy_secrets.setVisibility(View.VISIBLE);
                        bottom_container.setVisibility(View.VISIBLE);
                        bt_buy_secrets.setBackgroundResource(R.drawable.secrets_buy_selector);

                    } else {

                        vv_line.setVisibility(View.GONE);
                        bt_buy_secrets.setVisibility(View.GONE);
                        bt_secrets_room.setVisibility(View.GONE);
                        bottom_container.setVisibility(View.GONE);

                    }
                }
            } else {//非服务中

                // Out of service the room button is always hidden. The buy button needs can_buy
                // and a viewing price other than -1 or 0.
                bt_secrets_room.setVisibility(View.GONE);

                if (-1 == bean.p_view_price || 0 == bean.p_view_price) { // 观看价格为-1或0

                    vv_line.setVisibility(View.GONE);
                    bt_buy_secrets.setVisibility(View.GONE);
                    bottom_container.setVisibility(View.GONE);

                } else {

                    if (bean.can_buy) { // 是否可以购买

                        vv_line.setVisibility(View.VISIBLE);
                        bt_buy_secrets.setBackgroundResource(R.drawable.secrets_buy_selector);
                        bt_buy_secrets.setVisibility(View.VISIBLE);
                        bottom_container.setVisibility(View.VISIBLE);

                    } else {

                        vv_line.setVisibility(View.GONE);
                        bt_buy_secrets.setVisibility(View.GONE);
                        bottom_container.setVisibility(View.GONE);

                    }
                }
            }

        } else {

            if (isInService) { // 服务中

                if (bean.has_buy) { // 是否已经购买

                    vv_line.setVisibility(View.GONE);
                    bt_buy_secrets.setVisibility(View.GONE);
                    bt_secrets_room.setVisibility(View.GONE);
                    bottom_container.setVisibility(View.GONE);

                } else {

                    if (bean.can_buy) {// 是否可以购买

                        vv_line.setVisibility(View.VISIBLE);
                        bt_secrets_room.setVisibility(View.VISIBLE);
                        bt_buy_secrets.setVisibility(View.VISIBLE);
                        bottom_container.setVisibility(View.VISIBLE);
                        bt_buy_secrets.setBackgroundResource(R.drawable.secrets_buy_selector);

                    } else {

                        vv_line.setVisibility(View.GONE);
                        bt_buy_secrets.setVisibility(View.GONE);
                        bt_secrets_room.setVisibility(View.GONE);
                        bottom_container.setVisibility(View.GONE);

                    }
                }
            } else { //非服务中

                bt_secrets_room.setVisibility(View.GONE);

                if (-1 == bean.p_view_price || 0 == bean.p_view_price) {

                    vv_line.setVisibility(View.GONE);
                    bt_buy_secrets.setVisibility(View.GONE);
                    bottom_container.setVisibility(View.GONE);

                } else {

                    if (bean.can_buy) {

                        vv_line.setVisibility(View.VISIBLE);
                        bt_buy_secrets.setBackgroundResource(R.drawable.secrets_buy_selector);
                        bt_buy_secrets.setVisibility(View.VISIBLE);
                        bottom_container.setVisibility(View.VISIBLE);

                    } else {

                        vv_line.setVisibility(View.GONE);
                        bt_buy_secrets.setVisibility(View.GONE);
                        bottom_container.setVisibility(View.GONE);

                    }
                }
            }
        }
    }

    /**
     * 找到各控件
     */
    private void initView() {
        // mInflater must be set before HeaderViewHolder is built below, because the holder
        // inflates with it.
        mInflater = LayoutInflater.from(this);
        ptl_secrets_info = (PullToRefreshListView) findViewById(R.id.ptl_secrets_info);
        bt_buy_secrets = (Button) findViewById(R.id.bt_buy_secrets);
        bt_secrets_room = (Button) findViewById(R.id.bt_secrets_room);
        customer_service = (ImageButton) findViewById(R.id.customer_service);
        bottom_container = (LinearLayout) findViewById(R.id.bottom_container);
        message_menu = (ImageButton) findViewById(R.id.message_menu);
        vv_line = findViewById(R.id.vv_line);

        // Only pull-down refresh is used; pull-up and scroll loading are switched off.
        ptl_secrets_info.setScrollLoadEnabled(false);
        ptl_secrets_info.setPullLoadEnabled(false);
        ptl_secrets_info.setOnRefreshListener(this);
        listview = ptl_secrets_info.getRefreshableView();
        mHeader = new HeaderViewHolder(listview);
        // Added as non-selectable with null data, before setAdapter, so the header scrolls with
        // the list.
        listview.addHeaderView(mHeader.getHeaderView(), null, false);
        listview.setDivider(null);
        listview.setHeaderDividersEnabled(false);
        mAdapter = new SecretsInfoAdapter(mContext);
        listview.setAdapter(mAdapter);

        bt_buy_secrets.setOnClickListener(this);
        bt_secrets_room.setOnClickListener(this);
        customer_service.setOnClickListener(mListener);
        message_menu.setOnClickListener(mListener);

    }

    /**
     * 秘籍详情网络请求
     */
    private void loadSecretsInfo(int h_id, int p_id) {
        // The response goes to SecretsInfoCallback, which is built with this activity and the bean
        // class to parse into.
        SecretsInfoCallback callback = new SecretsInfoCallback(this, mContext, SecretsInfoBean.class);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("h_id", h_id);
        params.put("p_id", p_id);
        client.request("/zb/pIntro", params, callback);
    }

    /**
     * 下单网络请求
     */
    final void loadPayPreDate() {
        // Runs when a logged-in user taps buy. It uses the ids from the intent, not any ids from a
        // loaded bean.
        PayPreDateCallback mCallback = new PayPreDateCallback(this, this, PayPreDateBean.class);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("h_id", h_id);
        params.put("p_id", p_id);

        client.request("/zb/riskInfo", params, mCallback);
    }

    /**
     * 显示底部菜单
     */
    final void showBottomDialog() {
        // Without a loaded bean the tap does nothing, since getCustomView reads has_buy.
        if (mSecretsInfoBean != null) {
            // A new Dialog is created each time, placed at the bottom with full width and content
            // height.
            bottomDialog = new Dialog(this, R.style.myDialogTheme);
            bottomDialog.setContentView(getCustomView());
            Window dialogWindow = bottomDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM; // 显示在底部
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialogWindow.setAttributes(lp);
            bottomDialog.show();
        }
    }

    /**
     * 下单确认框
     */
    private void showDialog() {
        // Shown when a logged-in user taps the room button; the buy choice is handed to
        // BuyConfirmListener.
        new ConfirmDialog(this, "只有已经购买的用户才可进入密室", null, new BuyConfirmListener(this), "购买", "取消").show();
    }

    /**
     * 风险系数评测Dialog
     */
    final void showPCDialog(final String url) {
        // The url is handed to RiskEvalListener together with the dialog. The title is empty, and
        // this TextView serves as the message.
        TextView view = new TextView(this);
        view.setText("尊敬的用户:\n    为便于您了解自身的风险承受能力,选择合适的投资产品和服务,请您填写风险承受能力评测问卷.");
        view.setTextSize(16f);
        view.setTextColor(getResources().getColor(R.color.black));
        view.setLineSpacing(10, 1.0f);
        new ConfirmDialog(this, "", view, new RiskEvalListener(this, url), "立即测评", "暂不测评").show();
    }

    @Override
    public void onClick(View view) {

        // mUser is read in onResume, so a user who just logged in is seen on return, and this flag
        // makes that return reload the details.
        if (mUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            isNeedReload = true;
        } else {

            switch (view.getId()) {

                case R.id.bt_buy_secrets:
                    loadPayPreDate();
                    break;
                case R.id.bt_secrets_room:

                    showDialog();
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * A pull-down repeats the initial detail request with the same ids.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadSecretsInfo(h_id, p_id);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * Ends both pull indicators, although only pull-down is enabled.
     */
    public void setRefreshComplete() {

        ptl_secrets_info.onPullDownRefreshComplete();
        ptl_secrets_info.onPullUpRefreshComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after returning from login, so onClick sees the latest stored
        // user.
        mUser = User.read(this);

        // The flag is cleared after the request so later resumes do not reload again.
        if (isNeedReload) {
            loadSecretsInfo(h_id, p_id);
            isNeedReload = false;
        }
    }
}
