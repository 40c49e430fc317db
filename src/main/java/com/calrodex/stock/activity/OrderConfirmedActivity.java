/*
 * Shows a confirmation screen for subscribing to or buying a SubscribeGoods item passed in the
 * launching Intent, lets the user pick a price option and a promotion from a bottom-sheet list,
 * and hands the chosen amounts to WechatPayHelper. onCreate reads the extras, initViews wires the
 * widgets and switches labels by order type, and bindOrderData fills the screen from the first
 * price option and the first promotion. priceIndex and promIndex hold the current choices, and
 * both the displayed totals and submitOrder read them. When onResume finds a non-null order status
 * on the StockApp instance, it clears that status and closes the screen.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.OrderStatus;
import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.util.ToastUtil;
import com.calrodex.stock.util.WechatPayHelper;
import com.calrodex.stock.view.LoadingDialog;

import java.text.DecimalFormat;
import java.util.List;

public class OrderConfirmedActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Deserialized from the "goods" Intent extra in onCreate; bindOrderData and submitOrder read
     * goods.price.lists.get(...) with no size check, so the price list must hold at least one
     * entry.
     */
    SubscribeGoods goods;
    Dialog dialog;
    /**
     * Index into goods.price.lists of the chosen price option; bindOrderData resets it to 0.
     */
    int priceIndex;
    /**
     * Index into goods.prom.lists of the chosen promotion, or -1 when the goods carry no
     * promotion, in which case the totals and submitOrder use the undiscounted fee.
     */
    int promIndex;
    /**
     * The pattern keeps at least one integer digit and exactly two decimals, so 0.5 prints as
     * "0.50" and 12 as "12.00".
     */
    DecimalFormat priceFormat;

    /**
     * Read from the "type" extra with -1 as the default; initViews treats every value other than 0
     * as a purchase.
     */
    private int orderType; // 0 为订阅，1 为购买

    private TextView payButton;
    private TextView introText;
    private TextView nameText;
    private CheckBox protocolCheckBox;
    private TextView protocolText;
    private ImageView protocolIcon;
    private TextView protocolLink;
    private View pay1Layout;
    private View pay2Layout;
    private View validityLayout;
    private View promLayout;

    TextView validityText;
    TextView validityTimeText;

    TextView orderPriceText;

    TextView promText;

    TextView actualPriceText;

    LoadingDialog loadingDialog;


    private void initViews() {

        payButton = (TextView) findViewById(R.id.tv_pay);
        nameText = (TextView) findViewById(R.id.tv_name);
        introText = (TextView) findViewById(R.id.tv_introduce);
        protocolText = (TextView) findViewById(R.id.tv_protocol);
        protocolIcon = (ImageView) findViewById(R.id.iv_protocol);
        protocolLink = (TextView)findViewById(R.id.protocol);
        protocolCheckBox = (CheckBox) findViewById(R.id.cb_protocol);

        validityText = (TextView) findViewById(R.id.tv_validity);
        validityTimeText = (TextView) findViewById(R.id.tv_validity_time);

        orderPriceText = (TextView) findViewById(R.id.tv_order_price);

        promText = (TextView) findViewById(R.id.tv_prom);

        actualPriceText = (TextView) findViewById(R.id.tv_actual_price);

        pay1Layout = findViewById(R.id.ll_pay_1);
        pay2Layout = findViewById(R.id.ll_pay_2);
        validityLayout = findViewById(R.id.ll_validity);
        promLayout = findViewById(R.id.ll_prom);

        payButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        protocolIcon.setOnClickListener(this);
        protocolLink.setOnClickListener(this);
        validityLayout.setOnClickListener(this);
        promLayout.setOnClickListener(this);

        if (orderType == 0) { // 表示在订阅
            setTitle("订阅确认");
            payButton.setText("确认订阅");


            pay1Layout.setVisibility(View.GONE);
            pay2Layout.setVisibility(View.GONE);
        } else { // 表示在购买
            setTitle("订单确认");
            payButton.setText("支付");


            pay1Layout.setVisibility(View.VISIBLE);
            pay2Layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new bottom-anchored, full-width dialog on each call; type 1 lists price options and
     * type 0 lists promotions. Type 0 is reached only from the promotion row, which bindOrderData
     * hides when there is no promotion.
     */
    private void showPriceDialog(int type) {
        if (goods != null && goods.price != null) {
            dialog = new Dialog(this, R.style.myDialogTheme);
            View view = createPriceDialogView(type);
            dialog.setContentView(view);

            //获得dialog的window窗口
            Window window = dialog.getWindow();
            //获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置dialog在屏幕底部
            lp.gravity = Gravity.BOTTOM;
            //设置窗口高度为包裹内容
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置窗口宽度为充满全屏
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //将属性设置给窗口
            window.setAttributes(lp);
            dialog.show();//显示对话框
        }else {
            ToastUtil.showToast("数据异常");
        }
    }

    private View createPriceDialogView(int type) {
        // The item listener is given the same type as the adapter, so it is tied to whichever list
        // the dialog shows.
        OrderConfirmedDismissClickListener dismissOnClickListener = new OrderConfirmedDismissClickListener(this);
        OrderConfirmedItemClickListener itemClickListener = new OrderConfirmedItemClickListener(this,type);
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_order_confirmed, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(dismissOnClickListener);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        ItemAdapter adapter;
        // Type 0 binds promotions and type 1 binds price options; any other type returns null
        // before an adapter or listener is attached, and onClick passes only 0 or 1.
        switch (type) {
            case 0:
                 adapter = new ItemAdapter(this, goods.prom.lists, type);
                break;
            case 1:
                adapter = new ItemAdapter(this, goods.price.lists, type);
                break;
            default:
                return null;
        }
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(itemClickListener);
        return view;
    }

    /**
     * Fills the screen from goods, always starting from the first price option and the first
     * promotion; it must run after initViews, because it writes to the views that method looks up.
     */
    private void bindOrderData() {
        nameText.setText(goods.name);
        // For "mf" and "sf" goods the intro text comes from the "pfs_allstatus" preferences, with
        // the "{$name$}" placeholder replaced by the goods name; a missing preference gives an
        // empty text, and every other product type clears the text.
        if (goods.product_type.equals("mf")) {
            introText.setText(getSharedPreferences("pfs_allstatus", Context.MODE_PRIVATE).getString("subscribe_document_free_confirm", "").replace("{$name$}", goods.name));
        } else if (goods.product_type.equals("sf")) {
            introText.setText(getSharedPreferences("pfs_allstatus", Context.MODE_PRIVATE).getString("subscribe_document_charge_confirm", "").replace("{$name$}", goods.name));
        } else if (goods.product_type.equals("none")) {
            introText.setText("");
        } else {
            introText.setText("");
        }

        priceIndex = 0;
        // Shows the first option's duration multiplied by the goods' duration, followed by
        // duration_type. The end time treats that product as days and adds it to start_time in
        // seconds: duration 3 and goods.duration 30 give 90, so the end is start_time + 7,776,000.
        validityText.setText(goods.price.lists.get(0).duration * goods.duration + goods.price.lists.get(0).duration_type);
        validityTimeText.setText(StockFormatUtil.formatDateMinute(goods.start_time+goods.price.lists.get(0).duration*goods.duration*60*60*24));
        // original_fee is a string that Double.valueOf parses before formatting, so a non-numeric
        // fee throws NumberFormatException.
        orderPriceText.setText(priceFormat.format(Double.valueOf(goods.price.lists.get(0).original_fee)) + "元");

        // A null promotion object, a null list and an empty list all mean no promotion: promIndex
        // becomes -1 and both promotion widgets are hidden.
        if (goods.prom == null || goods.prom.lists == null || goods.prom.lists.size() == 0) {
            promIndex = -1;
            promText.setVisibility(View.GONE);
            promLayout.setVisibility(View.GONE);

        } else {
            promIndex = 0;
            String promName = "（" + goods.prom.lists.get(0).prom_name + "）";
            // promText shows the fee times (1 − prom_type) and the actual price shows the fee
            // times prom_type, so before rounding the two figures always add up to the original
            // fee.
            String promPrice = priceFormat.format(Double.valueOf(goods.price.lists.get(priceIndex).original_fee) * (1 - goods.prom.lists.get(0).prom_type)) + "元";
            SpannableString s = new SpannableString(promName + promPrice);
            // Only the bracketed promotion name is red; the span ends at promName.length(), so the
            // amount keeps the default color.
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.subscribeRed)), 0, promName.length(), 0);
            promText.setText(s);
            promText.setVisibility(View.VISIBLE);
            promLayout.setVisibility(View.VISIBLE);
        }

        // Uses the same formula as submitOrder, so the figure shown matches the amount sent for
        // payment once both are formatted with priceFormat.
        if (promIndex != -1) {
            actualPriceText.setText(priceFormat.format(Double.valueOf(goods.price.lists.get(priceIndex).original_fee) * goods.prom.lists.get(promIndex).prom_type) + "元");
        } else {
            actualPriceText.setText(priceFormat.format(Double.valueOf(goods.price.lists.get(priceIndex).original_fee))+"元");
        }
    }

    /**
     * Keeps the CheckBox state and the visible icon in step; submitOrder and onClick read only the
     * CheckBox.
     */
    private void uncheckProtocol() {
        protocolCheckBox.setChecked(false);
        protocolIcon.setImageDrawable(getResources().getDrawable(R.drawable.subscribe_checkbox_uncheck));
    }

    private void checkProtocol() {
        protocolCheckBox.setChecked(true);
        protocolIcon.setImageDrawable(getResources().getDrawable(R.drawable.subscribe_checkbox_checked));
    }

    /**
     * Proceeds only with the protocol ticked. "mf" goods skip the WeChat-installed check. The pay
     * button is disabled here; onResume re-enables it and dismisses the loading dialog.
     */
    private void submitOrder() {
        if (protocolCheckBox.isChecked()) {
            if (goods.product_type.equals("mf") || WechatPayHelper.isWechatAvailable(this)) {
                payButton.setEnabled(false);
                if (loadingDialog == null)
                    loadingDialog = new LoadingDialog(this, "请求中 ...");
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                // With a promotion, the total is built as a Double's string form and then parsed
                // again, which gives the value bindOrderData shows; without one, the raw
                // original_fee string is passed on. Both paths go through priceFormat, so 100
                // becomes "100.00".
                String price = "";
                if (promIndex != -1) {
                    price += Double.valueOf(goods.price.lists.get(priceIndex).original_fee) * goods.prom.lists.get(promIndex).prom_type;
                } else {
                    price = goods.price.lists.get(priceIndex).original_fee;
                }

                // Sends the formatted total, the chosen option's duration as a string, the
                // promotion id or null, and start and end times computed as in bindOrderData,
                // together with "WX", the inherited client and the loading dialog.
                WechatPayHelper.paySubscribe(this, goods, priceFormat.format(Double.valueOf(price)), "" + goods.price.lists.get(priceIndex).duration,
                        promIndex != -1 ? "" + goods.prom.lists.get(promIndex).id : null, goods.start_time,goods.start_time+goods.price.lists.get(priceIndex).duration*goods.duration*60*60*24, "WX", client, new OrderConfirmedOkClickListener(this),loadingDialog);
            } else { // 没安装微信
                ToastUtil.showToast(getString(R.string.not_install_weixin));
            }
        } else {
            payButton.setEnabled(true);
            ToastUtil.showToast("请阅读并勾选协议");
        }
    }

    @Override
    public void onClick(View v) {
        // The protocol icon and its label toggle the same state; the validity row opens the price
        // list (type 1) and the promotion row opens the promotion list (type 0).
        switch (v.getId()) {
            case R.id.tv_pay:
                submitOrder();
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
                ActivityNavigator.startSubscriptionAgreement(OrderConfirmedActivity.this);
                break;
            case R.id.ll_validity:
                showPriceDialog(1);
                break;
            case R.id.ll_prom:
                showPriceDialog(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmed);

        // Must be created before bindOrderData, which formats every price with it.
        priceFormat = new DecimalFormat("#################0.00");
        orderType = getIntent().getIntExtra("type", -1);
        goods = (SubscribeGoods) getIntent().getExtras().getSerializable("goods");

        // initViews must come first: it sets the title and labels from orderType and looks up the
        // views that bindOrderData writes to.
        initViews();
        bindOrderData();
    }

    @Override
    protected void onDestroy() {
        // Clears the app-wide order status, so a leftover value cannot make the next order screen
        // finish itself in its onResume.
        StockApp.getInstance().setOrderStatus((OrderStatus) null);
        super.onDestroy();
    }

    /**
     * Undoes the disabled button and the loading dialog that submitOrder leaves on the way to
     * payment. The order status is cleared before finishing, so each status closes only one
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loadingDialog != null)
            loadingDialog.dismiss();
        payButton.setEnabled(true);
        if (StockApp.getInstance().getOrderStatus() != null) {
            StockApp.getInstance().setOrderStatus((OrderStatus) null);
            finish();
        }
    }

    /**
     * Backs the bottom-sheet list with an untyped List: type 0 rows cast entries to
     * SubscribeGoods.Prom.Item and other types cast to SubscribeGoods.Price.Item, so the list
     * passed in must match the type.
     */
    private class ItemAdapter extends BaseAdapter {

        private Context context;
        private List items;
        private int type;

        public ItemAdapter(Context context, List items, int type) {
            this.context = context;
            this.items = items;
            this.type = type;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles rows through the ViewHolder tag, so the centered text1 view is looked up
            // only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
                holder.text = (TextView) convertView.findViewById(android.R.id.text1);
                holder.text.setGravity(Gravity.CENTER);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (type == 0) {
                SubscribeGoods.Prom.Item item = (SubscribeGoods.Prom.Item) items.get(position);
                holder.text.setText(item.prom_name);
            } else {
                SubscribeGoods.Price.Item item = (SubscribeGoods.Price.Item) items.get(position);
                // A price row shows duration times goods.duration, then duration_type, a slash and
                // the unformatted original_fee with "元", unlike the two-decimal figures on the
                // main screen.
                holder.text.setText(item.duration*goods.duration + item.duration_type + "/" + item.original_fee + "元");
            }
            return convertView;
        }

        private class ViewHolder {
            public TextView text;
        }
    }

}
