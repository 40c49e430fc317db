/*
 * Shows the trading history of one stock in a financing account: a header with the user, stock and
 * summary figures sits above a list of trades. onCreate reads the stock name, code and financing
 * id from the intent. It then builds the header and a TradeAdapter and requests
 * /financing/historyDetails with TradeHistoryCallback, which parses a CapTradeHistoryDetail.
 * DealHeader.bindDetail fills the whole header from that detail. The system back key relaunches
 * SplashActivity and the back icon relaunches MainActivity, each only when AppUtil reports that
 * the app is not running.
 */
package com.calrodex.stock.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.TradeAdapter;
import com.calrodex.stock.bean.CapTradeHistoryDetail;
import com.calrodex.stock.bean.Trade;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.AppUtil;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CapDealActivity extends CapBaseActivity implements View.OnClickListener{

    TradeAdapter adapter;
    ProgressBar progressBar;
    private String stockName,stockCode;
    private ListView listView;
    private ImageView backButton;
    private Context context;
    private User user;
    DealHeader header;
    private String userName, userAvatar;
    /**
     * The list that the TradeAdapter created in initViews wraps.
     */
    List<Trade> trades =new ArrayList<Trade>();
    /**
     * Taken from the financing_id extra, or -1 when absent. loadHistory sends it unchanged.
     */
    private int financingId;

    /**
     * Sends stock_code and financing_id. The reply is parsed as CapTradeHistoryDetail.
     */
    private void loadHistory(){
        TradeHistoryCallback callback=new TradeHistoryCallback(this, this, CapTradeHistoryDetail.class);
        Map<String, Object> args =new HashMap<String, Object>();
        args.put("stock_code", stockCode);
        args.put("financing_id", financingId);
        api.request("/financing/historyDetails", args, callback);
    }

    private void initViews(){
        backButton =(ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        // Created before listView is looked up. The header only inflates its layout here, and the
        // list receives it on the next lines.
        header =new DealHeader(this);
        listView =(ListView) findViewById(R.id.list);
        // Non-selectable header with no data, scrolling together with the trades.
        listView.addHeaderView(header.getRootView(), null, false);
        progressBar =(ProgressBar) findViewById(R.id.pb);
        adapter=new TradeAdapter(this, trades);
        listView.setAdapter(adapter);
    }

    /**
     * Runs the default back handling first, then the same relaunch check as the back icon. It
     * targets SplashActivity rather than MainActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
            if(!AppUtil.isAppRunning(context)){
                Intent intent = new Intent("android.intent.action.MAIN");

                // 构造启动的Category
                intent.addCategory("android.intent.category.LAUNCHER");

                // 过滤出应用程序自身的组件
                intent.setComponent(new ComponentName(getPackageName(), "com.calrodex.stock.activity.SplashActivity"));

                // 设置"移到前台"标志
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);

            }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.back:
            finish();
            // Relaunches MainActivity when AppUtil reports the app is not running. The
            // explicit component keeps the intent within this app.
            if(!AppUtil.isAppRunning(context)){
                Intent intent = new Intent("android.intent.action.MAIN");

                // 构造启动的Category
                intent.addCategory("android.intent.category.LAUNCHER");

                // 过滤出应用程序自身的组件
                intent.setComponent(new ComponentName(getPackageName(), "com.calrodex.stock.activity.MainActivity"));

                // 设置"移到前台"标志
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);

            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_deal);
        TextView textView=(TextView) findViewById(R.id.tv_title);
        textView.setText(R.string.title_trade_history);
        stockName  = getIntent().getStringExtra("stockname");
        stockCode = getIntent().getStringExtra("code");
        userName = getIntent().getStringExtra("username");
        userAvatar = getIntent().getStringExtra("userAvatar");
        financingId = getIntent().getIntExtra("financing_id", -1);
        user = User.read(this);
        // context is set before initViews and loadHistory here, so the header and both back
        // handlers can read it.
        context = this;
        initViews();
        loadHistory();
    }

    /**
     * Inner header class; it reads the activity's listView, header field, user, stock name and
     * code, and getCapAccount.
     */
    public class DealHeader{
        private View rootView, stockItemView;
        private ImageView avatarView;
        private TextView nameView, stockText, priceNowView, updownRateView, totalYieldView,
        totalYieldRateView, totalBuyView, totalSellView, avgCostPriceView, avgSellPriceView, totalVolumeView, firstBuyView, firstSellView, keepView;

        public DealHeader(Context context){
            // Not attached on inflation; initViews adds the view to the list with addHeaderView.
            rootView = LayoutInflater.from(context).inflate(R.layout.header_history_deal_cap, listView, false);
            stockItemView =rootView.findViewById(R.id.stock_item);
            avatarView = (ImageView)rootView.findViewById(R.id.avatar);
            nameView = (TextView)rootView.findViewById(R.id.name);
            stockText = (TextView) rootView.findViewById(R.id.stock);
            priceNowView = (TextView) rootView.findViewById(R.id.price_now);
            updownRateView = (TextView) rootView.findViewById(R.id.updownrate);
            totalYieldView = (TextView) rootView.findViewById(R.id.totalyield);
            totalYieldRateView = (TextView) rootView.findViewById(R.id.totalyieldrate);
            totalBuyView = (TextView) rootView.findViewById(R.id.totalbuy);
            totalSellView = (TextView) rootView.findViewById(R.id.totalsell);
            avgCostPriceView = (TextView) rootView.findViewById(R.id.avgcostprice);
            avgSellPriceView = (TextView) rootView.findViewById(R.id.avgbuyprice);
            totalVolumeView = (TextView) rootView.findViewById(R.id.totalvolume);
            firstBuyView = (TextView) rootView.findViewById(R.id.firstbuy);
            firstSellView = (TextView) rootView.findViewById(R.id.firstsell);
            keepView = (TextView) rootView.findViewById(R.id.keep);
        }

        public View getRootView(){
            return rootView;
        }

        /**
         * Binds everything in one call, including the name, stock title and avatar that the
         * position screen binds separately. The header field refers to this same object, because
         * initViews creates the only DealHeader. The avatar is skipped when User.read returned
         * null.
         */
        public void bindDetail(CapTradeHistoryDetail historyDetail){
            header.nameView.setText(getCapAccount().getFullName());
            header.stockText.setText(stockName+ "(" + stockCode +")");
            if(user != null){
                ImageLoader.loadImage(context, user.getAvatar(), header.avatarView);
            }
            priceNowView.setText(CommonUtil.buildRateText(CapDealActivity.this,getString(R.string.tv_option_header_price),
                    String.valueOf(historyDetail.nowPrice),historyDetail.updownRate));
            updownRateView.setText(CommonUtil.buildRateText(CapDealActivity.this,getString(R.string.updown_scope), CommonUtil.formatRate(historyDetail.updownRate),
                    historyDetail.updownRate));
            // The sign flag is true only for values above zero, so a zero yield is passed as
            // false, the same as a loss. For example, totalYield 0 gives false.
            totalYieldView.setText(CommonUtil.buildSignedText(CapDealActivity.this, CommonUtil.formatAmount(historyDetail.totalYield), "元", historyDetail.totalYield > 0));
            totalYieldRateView.setText(CommonUtil.buildSignedText(CapDealActivity.this, CommonUtil.formatRate(historyDetail.totalYieldRate), "", historyDetail.totalYieldRate > 0));
            // Plain amounts get a 元 suffix, while the volume below gets 股 and the keep count gets
            // 天.
            totalBuyView.setText(CommonUtil.formatPrice(historyDetail.totalBuy) + "元");
            totalSellView.setText(CommonUtil.formatPrice(historyDetail.totalSell) + "元");
            avgCostPriceView.setText(CommonUtil.formatPrice(historyDetail.avgCostPrice) + "元");
            avgSellPriceView.setText(CommonUtil.formatPrice(historyDetail.avgSellPrice) + "元");
            totalVolumeView.setText(String.valueOf(historyDetail.totalVolume) + "股");
            firstBuyView.setText(CommonUtil.formatDate(historyDetail.firstBuy));
            firstSellView.setText(CommonUtil.formatDate(historyDetail.firstSell));
            keepView.setText(String.valueOf(historyDetail.keep)+"天");
        }

    }
}
