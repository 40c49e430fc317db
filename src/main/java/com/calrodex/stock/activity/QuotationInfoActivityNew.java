/*
 * Shows one stock's quotation header above ranking lists and refreshes the quote while the market
 * is trading. Each onResume calls loadData, which shows the loading view and requests
 * /quotation/info and the first page of /quotation/ranking. Callback objects that are given this
 * activity receive the responses, and the package-visible members here (quotationInfo, the lists,
 * updateStatus, updateChartMode, showContent) can be reached from them. updateChartMode starts a
 * 3-second Timer that posts a message to uiHandler only while the status counts as trading and the
 * screen is resumed. onPause and onDestroy stop that Timer. The follow button posts to
 * /collect/add or /collect/del.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.adapter.StockRankingAdapter2;
import com.calrodex.stock.bean.QuotationInfo;
import com.calrodex.stock.bean.StockRankingList;
import com.calrodex.stock.bean.StockTurnover;
import com.calrodex.stock.fragment.HomeFragment;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.QuotationHeaderView;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class QuotationInfoActivityNew extends BaseSwipeBackActivity implements View.OnClickListener {

    View headerView;
    private LinearLayout commentLayout;
    private LinearLayout liveLayout;
    private ImageView commentIcon;
    ImageView followButton;
    /**
     * The timer and its task are created together in startTimer and both set to null in stopTimer;
     * a null timer means no periodic refresh is running.
     */
    private Timer refreshTimer;
    private RefreshTimerTask refreshTimerTask;
    private String stockCode;
    private String stockName;
    private int stockType = 0;
    /**
     * Makes the chart tab be chosen only once, from the first quote handled by updateChartMode.
     */
    private boolean firstLoad = true;
    /**
     * Set true in onResume and false in onPause; updateChartMode starts the timer only while it is
     * true.
     */
    private boolean isResumed;
    QuotationInfo quotationInfo;
    private TextView statusView;

    QuotationHeaderView headerController;

    private PullToRefreshPinnedSectionListView pullRefreshView;
    private PinnedSectionListView listView;

    StockRankingAdapter2 adapter;
    List<Object> dataList;
    List<Object> downList;
    List<Object> turnoverList;
    /**
     * Set to "up" in setupList. Passing "turnover" to loadRanking switches the request type
     * instead of the sort order.
     */
    String sortOrder;

    /**
     * 0 shows the market status name with a time; any other value shows price, change and change
     * rate.
     */
    int statusMode = 0;

    /**
     * Message code the timer task sends to uiHandler.
     */
    static int messageWhat = 1;

    private FragmentManager fragmentManager;

    int statusSwitchTop = 0;

    final Handler uiHandler = new QuotationRefreshHandler(this);
    final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener = new QuotationPullListener(this);
    final HomeFragment.PositionListener adapterListener = new QuotationTabSelectListener(this);

    /**
     * The endpoint is chosen from quotationInfo.collect: a stock already followed sends
     * /collect/del, otherwise /collect/add. onClick wraps this call in a try, so a null
     * quotationInfo before the first quote arrives only prints the exception.
     */
    private void toggleFollow(int operation) {
        QuotationCollectCallback callback = new QuotationCollectCallback(this, this, null);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "stock");
        params.put("id", stockCode);
        String api = "";
        if (quotationInfo.collect) {
            api = "/collect/del";
        } else {
            api = "/collect/add";
        }
        client.request(api, params, callback);
    }

    void updateStatus(QuotationInfo result) {
        if (statusMode == 0) {
            // The status code is looked up in AppConfig's name map.
            String statu = AppConfig.MarketStatus.marketStatusNames.get(result.status);
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
            // statusTime is multiplied by 1000L; the long factor keeps the product out of int
            // range overflow for second counts of present-day size.
            String time = sdf.format(new Date(result.statusTime * 1000L));
            statusView.setText(statu + " " + time);
        } else {
            // Builds the price, then the signed change and signed percent inside parentheses, each
            // part formatted by StockFormatUtil.
            StringBuilder builder = new StringBuilder();
            builder.append(StockFormatUtil.formatPrice(result.nowPrice));
            builder.append("  (");
            builder.append(StockFormatUtil.formatSignedPrice(result.updown));
            builder.append("  ");
            builder.append(StockFormatUtil.formatSignedPercent(result.updownRate));
            builder.append(")");
            statusView.setText(builder.toString());
        }
    }

    final void loadRanking(String order, int offset) {
        // "turnover" parses into StockTurnover and sends type "turnover" with a null order; any
        // other order parses into StockRankingList with type "market". For example,
        // loadRanking("down", 0) asks for the first 20 rows with type market and order down.
        QuotationRankingCallback callback = new QuotationRankingCallback(this, this, order.equals("turnover") ? StockTurnover.class
                : StockRankingList.class, order, offset);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", order.equals("turnover") ? "turnover" : "market");
        params.put("order", order.equals("turnover") ? null : order);
        params.put("id", stockCode);
        params.put("offset", offset);
        params.put("number", 20);
        client.request("/quotation/ranking", params, callback);
    }

    private class RefreshTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread and only sends a message, leaving the refresh work to
            // uiHandler.
            uiHandler.sendEmptyMessage(messageWhat);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * With quoteOnly true, only the quotation is refreshed, and no loading view or ranking reload
     * happens.
     */
    void loadData(boolean quoteOnly) {
        if (!quoteOnly) {
            showLoading();
        }
        loadQuotation();
        // With quoteOnly false, the ranking is reloaded from offset 0 using the current sortOrder.
        if (!quoteOnly) loadRanking(sortOrder, 0);
    }

    final void updateChartMode(QuotationInfo result) {
        boolean tradingTime = false;
        switch (stockType) {
        case 0:
            // Only stockType 0 can count as trading, and only for status 7 or 2; every other type
            // always takes the stop branch.
            tradingTime = (7 == result.status || result.status == 2) ? true : false;
            break;
        default:
            break;
        }

        if (tradingTime && isResumed) {
            startTimer();
            // The first quote picks the minute chart when trading and the day chart otherwise;
            // later quotes leave the selected tab alone.
            if (firstLoad) {
                firstLoad = false;
                headerController.checkKlineTab(R.id.rb_minute);
            }
        } else {
            stopTimer();
            if (firstLoad) {
                firstLoad = false;
                headerController.checkKlineTab(R.id.rb_day);
            }
        }
    }

    /**
     * Sends three first-page requests: the current order, "down" and "turnover".
     */
    private void loadRankings() {
        loadRanking(sortOrder, 0);
        loadRanking("down", 0);
        loadRanking("turnover", 0);
    }

    /**
     * Safe to call again while running: an existing timer is kept, so a 3-second quote cycle is
     * never scheduled twice. A delay of 0 makes the first tick happen at once.
     */
    private void startTimer() {
        if (refreshTimerTask == null) {
            refreshTimerTask = new RefreshTimerTask();
        }

        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(refreshTimerTask, 0, 3000);
        }
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are set to null and the
     * next startTimer builds new ones.
     */
    private void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
            refreshTimerTask = null;
        }
    }

    private void initViews() {
        stockName = getIntent().getStringExtra("name");
        // Names longer than 10 characters are cut: a 12-character name shows its first 10
        // characters followed by "...".
        if (!TextUtils.isEmpty(stockName) && stockName.length() > 10) {
            stockName = stockName.substring(0, 10) + "...";
        }
        TextView stockNameView = (TextView) findViewById(R.id.stock_name);
        stockNameView.setText(stockName);

        stockCode = getIntent().getStringExtra("code");
        TextView stockCodeView = (TextView) findViewById(R.id.stock_code);
        stockCodeView.setText(new StringBuilder("(").append(stockCode).append(")").toString());

        stockType = getIntent().getIntExtra("stock_type", 0);

        statusView = (TextView) findViewById(R.id.trade_statu);

        commentLayout = (LinearLayout) findViewById(R.id.tvComment_layout);
        commentIcon = (ImageView) findViewById(R.id.tvComment);
        commentLayout.setOnClickListener(this);

        followButton = (ImageView) findViewById(R.id.tv_follow);
        followButton.setOnClickListener(this);

        liveLayout = (LinearLayout) findViewById(R.id.tvLive_layout);
        liveLayout.setOnClickListener(this);

        pullRefreshView = (PullToRefreshPinnedSectionListView) findViewById(R.id.list);
        pullRefreshView.setPullLoadEnabled(false);
        pullRefreshView.setScrollLoadEnabled(true);
        pullRefreshView.setOnRefreshListener(refreshListener);

        listView = pullRefreshView.getRefreshableView();
        listView.setShadowVisible(false);
        listView.setDividerHeight(1);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        processBar = this.findViewById(R.id.ib_processBar);
        refreshView = this.findViewById(R.id.refresh);
        // The header controller is built with the list, fragment manager and stock identity, and
        // its view is added as a list header so it scrolls with the rankings.
        headerController = new QuotationHeaderView(this, listView, getSupportFragmentManager(), stockCode, stockName, stockType, false);
        headerView = headerController.getView();
        listView.addHeaderView(headerView);
        refreshView.setOnClickListener(new QuotationRefreshClickListener(this));

        pullRefreshView.setOnScrollListener(new QuotationScrollListener(this));

        setupList();
    }

    /**
     * Sets sortOrder to "up" and sends the three first-page ranking requests. finishRefresh then
     * resets both pull states right away instead of waiting for the responses.
     */
    private void setupList() {

        adapter = new StockRankingAdapter2(this, sortOrder, dataList, adapterListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new QuotationItemClickListener(this));

        dataList = new ArrayList<Object>();
        downList = new ArrayList<Object>();
        turnoverList = new ArrayList<Object>();

        sortOrder = "up";
        loadRankings();
        finishRefresh();
    }

    private void loadQuotation() {
        QuotationInfoCallback callback = new QuotationInfoCallback(this, this, QuotationInfo.class);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", stockCode);
        client.request("/quotation/info", params, callback);
    }

    /**
     * showContent and showLoading switch between the refresh view and the progress bar.
     */
    final void showContent() {
        refreshView.setVisibility(View.VISIBLE);
        processBar.setVisibility(View.GONE);
    }

    /**
     * Assigned in initViews from the layout.
     */
    private View refreshView;
    private View processBar;

    private void showLoading() {
        refreshView.setVisibility(View.GONE);
        processBar.setVisibility(View.VISIBLE);
    }

    public void finishRefresh() {
        pullRefreshView.onPullDownRefreshComplete();
        pullRefreshView.onPullUpRefreshComplete();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tvComment_layout:
            Intent intent = new Intent();
            intent.setClass(this, NewStockBarActivity.class);
            intent.putExtra("code", stockCode);
            intent.putExtra("name", stockName);
            this.startActivity(intent);
            break;
        case R.id.tvLive_layout:
            ActivityNavigator.startLiveList(this);
            break;
        case R.id.tv_follow: {
            try {
                if (quotationInfo.collect) {
                    toggleFollow(1);
                } else {
                    toggleFollow(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotationinfo_new);
        fragmentManager = getSupportFragmentManager();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Stopped before super so no tick is posted while the activity is torn down.
        stopTimer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        stopTimer();
        super.onPause();
        // With the flag false, a quote that arrives after pausing makes updateChartMode stop the
        // timer rather than start it.
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs on every resume, including the first, so data is also refreshed when
        // returning from another screen.
        loadData(false);
        isResumed = true;
    }
}
