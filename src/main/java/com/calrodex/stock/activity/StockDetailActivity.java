/*
 * Shows the detail screen for one stock: a list header with live quote fields and k-line period
 * tabs above the company sections of a CompanyDetailAdapter, plus buy, sell, follow, comment and
 * live actions. onCreate reads the code and name from the intent, builds the views, then the
 * header, then requests the account position; each onResume requests "/stock/info" again.
 * updateTradeState redraws the header status from a StockInfo. While the status is a trading one
 * and the activity is resumed it keeps a 3-second Timer poll running; otherwise it stops the poll.
 * On its first call it also picks the minute or day tab. The timer thread only sends a message to
 * handler. The package-visible fields and final methods are the state shared with the listener and
 * callback objects that are built with this activity.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.CompanyDetailAdapter;
import com.calrodex.stock.bean.ActualFragmentParams;
import com.calrodex.stock.bean.StockInfo;
import com.calrodex.stock.bean.StockListAll;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.AppConfig.MarketStatus;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ClickThrottle;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.util.ToastUtil;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 股票详情
 */
public class StockDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * These statics are overwritten by updateHeaderStatus, so they keep the last status text and
     * time shown by any instance.
     */
    public static String statusText = "status";
    public static String statusDate = "date_str";
    public static String stockType = "stock_type";
    /**
     * The "what" value RefreshTask sends to handler on each timer tick.
     */
    static int refreshMessage = 1;// handler msg id
    String stockCode;
    String stockName;
    StockInfo stockInfo;
    TradePosition.Item position;
    Context context;
    private View headerView;
    View background;
    // header tabs
    RadioGroup klineGroup;
    private FrameLayout klineChartLayout;
    TextView priceView;
    private TextView scopeView, rateView, openPriceView, closePriceView, highestPriceView, lowestPriceView;
    private TextView dealView, recommendView;
    LinearLayout redLine;
    private View indexView;

    FragmentManager fragmentManager;
    Fragment dayFragment;
    Fragment weekFragment;
    Fragment monthFragment;
    Fragment minuteFragment;
    Fragment fiveDayFragment;

    CompanyDetailAdapter detailAdapter; // company detail adapter

    boolean hasPosition = false;
    int stockStatus = -1;
    private Timer refreshTimer;
    /**
     * True between onResume and onPause; polling may only start while it is set.
     */
    private boolean resumed;
    /**
     * Lets the default k-line tab be chosen once, on the first trade-state update.
     */
    private boolean firstLoad = true;
    private StockDetailActivity.RefreshTask refreshTask;
    final View.OnClickListener clickListener = new LandscapeKlineClickListener(this);
    /**
     * The buy or sell button tapped while logged out; it is clicked again once login returns
     * RESULT_OK.
     */
    private View pendingClickView;

    // header
    private TextView stockNameView;
    private TextView stockCodeView;
    private TextView tradeStatusView;
    private View topDivider;
    private View bottomDivider;
    ImageView followIcon;
    private ImageButton backButton;
    PinnedSectionListView listView;
    private PullToRefreshPinnedSectionListView pullRefreshView;
    private ImageButton refreshButton;
    private ImageView buyIcon;
    private ImageView sellIcon;
    private ImageView commentIcon;
    private LinearLayout commentLayout,liveLayout;
    private ProgressBar progressBar;

    // view 模式 0:正常（区块显示状态）  1:详细（区块显示详细成交价格）
    int viewMode = 0;

    int viewModeThreshold = 0;

    final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener = new StockDetailRefreshListener(this);

    private void bindScrollListener(final View headerView) {
        listView.setOnScrollListener(new ScrollListener(this, headerView));
    }

    /**
     * 刷新行情
     */
    void refreshData(boolean quiet) {
        if (!quiet) {
            showProgress();
        }
        // quiet is also given to the callback, so it can tell a silent poll from a user refresh.
        requestStockInfo(quiet);
    }

    /**
     * 更新头部交易状态
     *
     * @param info
     */
    void updateHeaderStatus(StockInfo info) {
        if (info != null) {
            // Mode 0 shows the status name and time. Any other mode shows the price, then the
            // signed change and signed percent in brackets.
            if (viewMode == 0) {
                statusText = MarketStatus.marketStatusNames.get(info.status);
                // statusTime is treated as seconds: it is widened to long and multiplied by 1000
                // to get milliseconds for Date.
                statusDate = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date((long)
                        info.statusTime * 1000));
                tradeStatusView.setText(String.valueOf(statusText + " " + statusDate));
            } else {
                tradeStatusView.setText(String.valueOf(StockFormatUtil.formatPrice(info.nowPrice) + "  (" +
                        StockFormatUtil.formatSignedPrice(info.updown) + "  " +
                        StockFormatUtil.formatSignedPercent(info.updownRate) + ")"));
            }
        }
    }

    /**
     * 请求股票信息
     */
    private void requestStockInfo(final boolean quiet) {
        final StockInfoCallback2 callback = new StockInfoCallback2(this, this, StockInfo.class, quiet);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", stockCode);
        client.request("/stock/info", map, callback);
    }

    private void initViews() {

        progressBar = (ProgressBar) findViewById(R.id.ib_processBar);
        pullRefreshView = (PullToRefreshPinnedSectionListView) findViewById(R.id.listview);
        pullRefreshView.setPullLoadEnabled(false);
        pullRefreshView.setScrollLoadEnabled(false);
        pullRefreshView.setOnRefreshListener(refreshListener);

        listView = pullRefreshView.getRefreshableView();
        listView.setDivider(null);


        stockNameView = (TextView) findViewById(R.id.stock_name);
        stockCodeView = (TextView) findViewById(R.id.stock_code);
        tradeStatusView = (TextView) findViewById(R.id.trade_statu);
        backButton = (ImageButton) findViewById(R.id.back);
        followIcon = (ImageView) findViewById(R.id.tv_follow);
        buyIcon = (ImageView) findViewById(R.id.tvBuy);
        sellIcon = (ImageView) findViewById(R.id.tvSell);
        topDivider = findViewById(R.id.view1);
        bottomDivider = findViewById(R.id.view2);
        commentIcon = (ImageView) findViewById(R.id.tvComment);
        refreshButton = (ImageButton) findViewById(R.id.ib_refresh);
        commentLayout = (LinearLayout) findViewById(R.id.tvComment_layout);
        liveLayout = (LinearLayout) findViewById(R.id.tvLive_layout);

        listView.setShadowVisible(false);
        refreshButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        followIcon.setOnClickListener(this);
        buyIcon.setOnClickListener(this);
        sellIcon.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        liveLayout.setOnClickListener(this);

        // Names longer than 10 characters are cut to their first 10 plus "...", so a 12-character
        // name loses its last 2.
        if (!TextUtils.isEmpty(stockName) && stockName.length() > 10) {
            stockName = stockName.substring(0, 10) + "...";
        }
        stockNameView.setText(stockName);
        stockCodeView.setText(String.valueOf("("+stockCode+")"));
    }

    /**
     * 更新交易状态，并按状态开启或停止自动刷新
     *
     * @param info
     */
    final void updateTradeState(StockInfo info) {
        if (info != null) {
            updateHeaderStatus(info);
            // Status 2 or 7 counts as trading.
            boolean isTrading = (info.status == 2 || info.status == 7);
            // 交易日开始刷新
            if (isTrading && resumed) {
                startPolling();  //开始轮询
                // klineGroup is null until initHeader has run; firstLoad is cleared anyway, so no
                // default tab is checked later.
                if (firstLoad) {
                    if (klineGroup != null) {
                        klineGroup.check(R.id.rb_minute);
                    }
                    firstLoad = false;
                }
            } else {
                stopPolling(); // 停止轮询
                if (firstLoad) {
                    if (klineGroup != null) {
                        klineGroup.check(R.id.rb_day);
                    }
                    firstLoad = false;
                }
            }
        }
    }

    private void initHeader() {

        listView.setOnItemClickListener(itemClickListener);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_list_stock_detail, listView, false);
        background = headerView.findViewById(R.id.bg);
        klineGroup = (RadioGroup) headerView.findViewById(R.id.rg_kline);
        priceView = (TextView) headerView.findViewById(R.id.tv_title_price);
        scopeView = (TextView) headerView.findViewById(R.id.tv_scope);
        rateView = (TextView) headerView.findViewById(R.id.tv_rate);
        recommendView = (TextView) headerView.findViewById(R.id.tv_recommend);
        openPriceView = (TextView) headerView.findViewById(R.id.tv_open_price);
        closePriceView = (TextView) headerView.findViewById(R.id.tv_close_price);
        highestPriceView = (TextView) headerView.findViewById(R.id.tv_highest_price);
        lowestPriceView = (TextView) headerView.findViewById(R.id.tv_lowest_price);
        dealView = (TextView) headerView.findViewById(R.id.tv_deal);
        redLine = (LinearLayout) headerView.findViewById(R.id.red_line);
        indexView = headerView.findViewById(R.id.index);
        klineChartLayout = (FrameLayout) headerView.findViewById(R.id.kline_chart);
        klineChartLayout.setOnClickListener(clickListener);
        klineGroup.setOnCheckedChangeListener(checkListener);
        headerView.setOnClickListener(new IndexClickListener(this));
        listView.addHeaderView(headerView);
        detailAdapter = new CompanyDetailAdapter(this, stockName, stockCode);
        listView.setAdapter(detailAdapter);

        bindScrollListener(headerView);
    }

    private void startPolling() {
        // A cancelled TimerTask cannot be scheduled again, so stopPolling nulls both and a new
        // task is made here.
        if (refreshTask == null) {
            refreshTask = new RefreshTask();
        }
        // An existing timer is kept, so repeated calls while trading do not stack schedules: first
        // run now, then every 3000 ms.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(refreshTask, 0, 3000);
        }
    }

    /**
     * 停止轮询
     */
    private void stopPolling() {
        if (refreshTimer != null) {
            // Cancels the timer thread and the task; both fields are nulled so the next
            // startPolling builds fresh ones.
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Hides every tab fragment that exists, skipping nulls.
     */
    void hideFragments(android.support.v4.app.FragmentTransaction transaction) {
        if (minuteFragment != null) {
            transaction.hide(minuteFragment);
        }
        if (fiveDayFragment != null) {
            transaction.hide(fiveDayFragment);
        }
        if (dayFragment != null) {
            transaction.hide(dayFragment);
        }
        if (monthFragment != null) {
            transaction.hide(monthFragment);
        }
        if (weekFragment != null) {
            transaction.hide(weekFragment);
        }
    }

    private void resetHeaderText() {
        // Used for halted or delisted stocks: gray background, blank change fields, "0.00" prices
        // and "- -" volume.
        background.setBackgroundColor(getResources().getColor(R.color.gray));
        scopeView.setText("");
        rateView.setText("");
        openPriceView.setText(getString(R.string.text_open_price, "0.00"));
        highestPriceView.setText(getString(R.string.text_highest_price, "0.00"));
        lowestPriceView.setText(getString(R.string.text_lowest_price, "0.00"));
        dealView.setText(getString(R.string.text_deal, "- -"));
    }


    final void loadStockList() {
        StockListCallback callback = new StockListCallback(this, this, StockListAll.class);
        Map map = new HashMap();
        map.put("code", stockCode);
        client.request("/stock/listall", map, callback);
    }

    private void requestPosition() {
        client.request("/account/position", null, new TradePositionCallback(this, this, TradePosition.class));
    }

    private void toggleFollow() {

        CollectToggleCallback callback = new CollectToggleCallback(this, this, null);
        Map map = new HashMap();
        map.put("type", "stock");
        map.put("id", stockCode);
        // Removes the stock from the collection when stockInfo.collect is set, otherwise adds it;
        // stockInfo must not be null here.
        String url = stockInfo.collect ? "/collect/del" : "/collect/add";
        client.request(url, map, callback);
    }

    /**
     * 请求公司简介
     */
    final void requestCompanyIntro() {
        // Like requestFinance and requestHolders, this does nothing when there is no stock code.
        if (!TextUtils.isEmpty(stockCode)) {
            CompanyInfoCallback callback = new CompanyInfoCallback(this, this);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("code", stockCode);
            client.request("/stock/listcompanyintro", map, callback);
        }
    }

    /**
     * 请求财务报表
     */
    final void requestFinance() {
        if (!TextUtils.isEmpty(stockCode)) {
            FinancialReportCallback callback = new FinancialReportCallback(this, this);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("code", stockCode);
            client.request("/stock/liststockfinanc", map, callback);
        }
    }

    /**
     * 请求前十大股东
     */
    final void requestHolders() {
        if (!TextUtils.isEmpty(stockCode)) {
            EquityHolderCallback callback = new EquityHolderCallback(this, this);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("code", stockCode);
            client.request("/stock/listholderinfo", map, callback);
        }
    }

    /**
     * 显示刷新
     */
    final void showRefreshButton() {
        // The refresh button and progress bar take turns; showProgress does the reverse.
        refreshButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 显示progressbar
     */
    private void showProgress() {
        refreshButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 价格更新时的动画
     */
    private void animatePrice() {
        // Grows the price text from 1.0 to 1.1 on both axes in 100 ms. The pivot is an absolute
        // 0.5 px in x and 70% of the view's height in y. setFillAfter keeps the grown size once
        // the animation ends.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.ABSOLUTE, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
        scaleAnimation.setDuration(100);
        scaleAnimation.setFillAfter(true);
        priceView.setAnimation(scaleAnimation);
        scaleAnimation.start();
        scaleAnimation.setAnimationListener(new ZoomAnimationListener(this));
    }

    /**
     * 请求交易资金流向
     */
    final void requestCapitalFlows() {
        CapitalFlowCallback callback = new CapitalFlowCallback(this, this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", stockCode);
        client.request("/stock/capitalflows", map, callback);
    }

    public void finishRefresh() {
        pullRefreshView.refreshComplete();
        pullRefreshView.loadMoreComplete();
    }

    public void showStockInfo(StockInfo info) {
        recommendView.setText(String.format(getString(R.string.text_recent_recommends), info.recommend));
        closePriceView.setText(getString(R.string.text_close_price, String.valueOf(info.close)));
        // 退市股票和暂停交易股票不显示行情价格
        if (info.stock_status == 3 || info.stock_status == 4) {

            resetHeaderText();
            priceView.setText(getString(info.stock_status == 3 ? R.string.market_halt : R.string.market_delist));
            buyIcon.setImageResource(R.drawable.stock_logout);
            sellIcon.setImageResource(R.drawable.stock_disable);

        } else {
            //股票交易状态和行情价格
            sellIcon.setImageResource(R.drawable.stock_sell);
            buyIcon.setImageResource(R.drawable.stock_buy);
            buyIcon.setEnabled(true);

            // A fall gives green, no change dark gray, and a rise red.
            final int bgColor = info.updown < 0 ? getResources().getColor(R.color.grassgreen) : (info.updown == 0 ?
                    getResources().getColor(R.color.darkgray) : getResources().getColor(R.color.app_red));
            background.setBackgroundColor(bgColor);

            // There is no animation while the text is still the "00.00" placeholder or when the
            // formatted price has not changed.
            if (!TextUtils.equals(priceView.getText().toString(), "00.00") &&
                    !TextUtils.equals(priceView.getText().toString(), StockFormatUtil.formatPrice(info.nowPrice))) {
                animatePrice();
            }
            priceView.setText(StockFormatUtil.formatPrice(info.nowPrice));
            recommendView.setText(String.format(getString(R.string.text_recent_recommends), info.recommend));
            scopeView.setText(StockFormatUtil.formatSignedPrice(info.updown));
            rateView.setText(StockFormatUtil.formatSignedPercent(info.updownRate));
            openPriceView.setText(getString(R.string.text_open_price, String.valueOf(info.open)));
            closePriceView.setText(getString(R.string.text_close_price, String.valueOf(info.close)));
            highestPriceView.setText(getString(R.string.text_highest_price, StockFormatUtil.formatPrice(info.high)));
            lowestPriceView.setText(getString(R.string.text_lowest_price, StockFormatUtil.formatPrice(info.low)));

            // Volume is divided by 100 into 手 (lots) and cut to an int. For example 250000 becomes
            // 2500, shown as "2.50千手", and 12345600 becomes 123456, shown as "12.35万手".
            int volume = (int) (info.volume / 100.0);
            String volString = "";
            if (volume < 1000) {
                volString = volume + "手";
            } else if (volume < 10000) {
                volString = String.format("%.2f", (float) volume / 1000) + "千手";
            } else if (volume < 100000000) {
                volString = String.format("%.2f", (float) volume / 10000) + "万手";
            } else {
                volString = String.format("%.2f", (float) volume / 100000000) + "亿手";
            }
            dealView.setText(getString(R.string.text_deal, volString));
        }
    }

    /**
     * Calls no super method, so neither the activity nor its views save state here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // state is intentionally not saved
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 256:
                // 256 is the request code given to startLoginForResult below; on success the saved
                // button is clicked again.
                if (resultCode == RESULT_OK && pendingClickView != null) {
                    pendingClickView.performClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // close
                finish();
                break;
            case R.id.ib_refresh:
                refreshData(false);
                break;
            case R.id.tvComment_layout:
                // open comment
                Intent intent = new Intent();
                intent.setClass(context, NewStockBarActivity.class);
                intent.putExtra("code", stockCode);
                intent.putExtra("name", stockName);
                startActivity(intent);
                break;
            case R.id.tvLive_layout:
                // open live
                ActivityNavigator.startLiveList(this);
                break;
            case R.id.tv_follow:
                // toggleFollow reads stockInfo.collect. Any exception, such as a null stockInfo
                // before the first info response, is printed and the tap is ignored.
                try {
                    if (stockInfo.collect) {
                        toggleFollow();
                    } else {
                        toggleFollow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvBuy:
            case R.id.tvSell:
                // Rapid repeat taps and taps before stock info has loaded are ignored.
                if (!ClickThrottle.isFastClick() && stockInfo != null) {
                    // Status 5 shows a halted toast and 6 a delisted toast, and no trade screen
                    // opens.
                    if (stockInfo.status == 5) {
                        ToastUtil.showToast("该股票已停牌，暂时无法交易");
                        break;
                    } else if (stockInfo.status == 6) {
                        ToastUtil.showToast("该股票已退市，无法交易");
                        break;
                    }

                    if (!StockApp.getInstance().isLoggedIn()) {
                        // Looked up by id so the same button can be clicked again from
                        // onActivityResult.
                        pendingClickView = findViewById(v.getId());
                        ActivityNavigator.startLoginForResult(this, 256);
                    } else {
                        if (v == buyIcon) {
                            ActivityNavigator.startStockFragment(this, stockCode, stockName);
                        }
                        if (v == sellIcon) {
                            // With no position set, a new item carrying this stock's code and name
                            // is passed instead.
                            if (position == null) {
                                position = new TradePosition().getNewItem();
                                position.code = stockCode;
                                position.name = stockName;
                            }
                            ActualFragmentParams params = new ActualFragmentParams(100001);
                            params.data = position;
                            params.fragmentType = 1;
                            ActivityNavigator.startFragmentManager(this, params);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // context is set before any click can use it, and code and name are read before initViews
        // shows them. initHeader runs after initViews because it needs listView.
        context = this;
        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_stock_detail);
        stockCode = getIntent().getStringExtra("code");
        stockName = getIntent().getStringExtra("name");
        initViews();
        initHeader();
        requestPosition();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before teardown so no more ticks reach handler.
        stopPolling();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        stopPolling();
        super.onPause();
        // Cleared after the poll stops, so a late info response cannot restart polling.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before refreshData so the info response can start polling.
        resumed = true;
        // 刷新
        refreshData(false);
    }

    /**
     * Runs on the Timer's own thread and only sends refreshMessage to handler.
     */
    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(refreshMessage);
        }
    }

    final Handler handler = new StockDetailHandler(this);

    private final RadioGroup.OnCheckedChangeListener checkListener = new KlinePeriodCheckListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new StockDetailItemClickListener(this);

}
