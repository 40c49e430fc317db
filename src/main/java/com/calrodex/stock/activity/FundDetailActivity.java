/*
 * Shows one fund's detail screen: a quote header, a tabbed list of basic info, holdings, news,
 * announcements and net-value or yield history, plus follow, comment and live entry points. Each
 * section is fetched through client.request with its own callback, and each paged request asks for
 * 20 rows at the matching offset field. bindFundInfo takes a fund quote, updates the header and
 * follow icon, and fans out the section requests, using the market code to choose net or yield
 * history. While the fund status counts as trading, a Timer posts refreshWhat to uiHandler every 3
 * seconds. Pausing or destroying the screen stops that polling.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.adapter.FundDetailAdapter;
import com.calrodex.stock.bean.FundAnnouncement;
import com.calrodex.stock.bean.FundBasicInfo;
import com.calrodex.stock.bean.FundHisNet;
import com.calrodex.stock.bean.FundHisYield;
import com.calrodex.stock.bean.FundHoldDetails;
import com.calrodex.stock.bean.FundInfo;
import com.calrodex.stock.bean.FundNews;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.QuotationHeaderView;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FundDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener
{
  /**
   * Message code that RefreshTask sends to uiHandler on each poll tick.
   */
  static int refreshWhat = 1;
  private ImageView sellButton;
  private PullToRefreshPinnedSectionListView refreshList;
  private LinearLayout commentLayout;
  private LinearLayout bottomBuyBar;
  private LinearLayout bottomSellBar;
  private TextView stockName;
  private TextView stockCode;
  private TextView tradeStatus;
  private LinearLayout liveLayout;
  FundInfo fundInfo;
  View headerView;
  private Timer timer;
  private View topDivider;
  private View bottomDivider;
  private String fundName;
  private String fundCode;
  private FundDetailActivity.RefreshTask refreshTask;
  private ImageButton refreshButton;
  FundDetailAdapter fundAdapter;
  private ProgressBar progressBar;
  FundBasicInfo basicInfo;
  private PinnedSectionListView listView;
  QuotationHeaderView detailHeader;
  private FragmentManager fragmentManager;
  ImageView followButton;
  private ImageView commentButton;
  private ImageView buyButton;
  /**
   * Paging offsets sent as the "offset" parameter of the matching list request, each paired with a
   * page size of 20.
   */
  int holdOffset = 0;
  int newsOffset = 0;
  int announceOffset = 0;
  int hisNetOffset = 0;
  int hisYieldOffset = 0;
  /**
   * Set by bindFundInfo when status is 7 or 2; onResume reads it to decide whether to restart
   * polling.
   */
  private boolean isTrading = false;
  /**
   * Lets the initial K-line tab (minute when trading, day otherwise) be picked only once, so later
   * rebinds keep the user's tab.
   */
  private boolean firstLoad = true;
  /**
   * 0 makes the status line show market status and time; any other value makes it show price,
   * change and change rate.
   */
  int headerMode = 0;
  int stockBgHiddenOffset = 0;
  final Handler uiHandler = new FundDetailHandler(this);


  void updateStatusText(FundInfo info) {
    if (headerMode == 0) {
      String statusName = AppConfig.MarketStatus.marketStatusNames.get(info.status);
      // statusTime is in seconds and Date expects milliseconds, so it is multiplied by 1000: a
      // statusTime of 90 becomes 90000 ms.
      String timeText = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(info.statusTime * 1000L));
      tradeStatus.setText(String.valueOf(statusName + " " + timeText));
    } else {
      tradeStatus.setText(String.valueOf(StockFormatUtil.formatPrice(info.nowPrice) + "  (" + StockFormatUtil.formatSignedPrice(info.updown) + "  " + StockFormatUtil.formatSignedPercent(info.updownRate) + ")"));
    }
  }

  /**
   * A null info does nothing. The status line is written first because its text is passed on to
   * the header. With refresh true, only the header, trading flag and section data are updated;
   * with refresh false, polling is also started or stopped, the first K-line tab is chosen and the
   * adapter learns the market.
   */
  void bindFundInfo(FundInfo info, boolean refresh) {
    if (info != null) {
      updateStatusText(info);
      updateFollowIcon(info);

      this.detailHeader.updateFund(info, tradeStatus.getText().toString());
      // Any status other than 7 or 2 ends polling right away, even during a refresh pass.
      isTrading = (7 == info.status || info.status == 2);
      if (!isTrading)
      {
        stopRefreshTimer();
      }
      loadBasicInfo(false);
      loadAnnouncements(false, announceOffset);
      loadNews(false, newsOffset);
      // Market 11 uses net-value history; every other market uses yield history.
      if (info.market == 11) {
        loadNetHistory(false, hisNetOffset);
      } else {
        loadYieldHistory(false, hisYieldOffset);
      }

      if (!refresh) {
        if (isTrading) {
          startRefreshTimer();
          if (firstLoad) {
            firstLoad = false;
            detailHeader.checkKlineTab(R.id.rb_minute);
          }
        } else {
          stopRefreshTimer();
          if (firstLoad) {
            firstLoad = false;
            detailHeader.checkKlineTab(R.id.rb_day);
          }
        }
        loadBasicInfo(true);
        fundAdapter.setInfoType(info.market);
      }
    }
  }

  /**
   * A non-refresh load swaps the refresh button for the progress bar before requesting; a refresh
   * load leaves the indicators as they are.
   */
  void loadData(boolean refresh) {
    if (refresh) {
      loadFundInfo(refresh);
    } else {
      showProgress();
      loadFundInfo(refresh);
    }
  }

  private void loadYieldHistory(boolean refresh, int offset) {
    FundHisYieldCallback yieldCallback = new FundHisYieldCallback(this, this, FundHisYield.class, offset, refresh);
    Map<String, Object> map = new HashMap<>();
    map.put("code", fundCode);
    map.put("number", 20);
    map.put("offset", offset);
    client.request("/fund/hisYield", map, yieldCallback);
  }

  /**
   * Shows the abandon icon when the fund is already collected and the select icon otherwise; a
   * null info leaves the icon unchanged.
   */
  private void updateFollowIcon(FundInfo info) {
    if (info != null) {
      if (info.collect)
        followButton.setImageResource(R.drawable.stock_abandon);
      else {
        followButton.setImageResource(R.drawable.stock_select);
      }
    }
  }

  private void loadFundInfo(boolean refresh) {
    FundInfoCallback infoCallback = new FundInfoCallback(this, this, FundInfo.class, refresh);
    Map<String, Object> map = new HashMap<>();
    map.put("code", fundCode);
    client.request("/fund/info", map, infoCallback);
  }

  private void loadNetHistory(boolean refresh, int offset) {
    FundHisNetCallback netCallback = new FundHisNetCallback(this, this, FundHisNet.class, offset, refresh);
    Map<String, Object> map = new HashMap<>();
    map.put("code", fundCode);
    map.put("number", 20);
    map.put("offset", offset);
    client.request("/fund/hisNet", map, netCallback);
  }

  private void initViews() {
    progressBar = ((ProgressBar)findViewById(R.id.ib_processBar));
    refreshList = ((PullToRefreshPinnedSectionListView)findViewById(R.id.listview));
    refreshList.setPullLoadEnabled(false);
    refreshList.setScrollLoadEnabled(true);
    refreshList.setOnRefreshListener(refreshListener);
    listView = ((PinnedSectionListView)refreshList.getRefreshableView());
    listView.setDivider(null);
    stockName = ((TextView)findViewById(R.id.stock_name));
    stockCode = ((TextView)findViewById(R.id.stock_code));
    tradeStatus = ((TextView)findViewById(R.id.trade_statu));
    followButton = ((ImageView)findViewById(R.id.tv_follow));
    buyButton = ((ImageView)findViewById(R.id.tvBuy));
    sellButton = ((ImageView)findViewById(R.id.tvSell));
    topDivider = findViewById(R.id.view1);
    bottomDivider = findViewById(R.id.view2);
    commentButton = ((ImageView)findViewById(R.id.tvComment));
    refreshButton = ((ImageButton)findViewById(R.id.ib_refresh));
    commentLayout = ((LinearLayout)findViewById(R.id.tvComment_layout));
    bottomBuyBar = ((LinearLayout)findViewById(R.id.bottom_buy_bar));
    bottomSellBar = ((LinearLayout)findViewById(R.id.bottom_sell_bar));
    liveLayout = ((LinearLayout)findViewById(R.id.tvLive_layout));
    liveLayout.setOnClickListener(this);
    // Names longer than 10 characters are cut to their first 10 plus "...": a 12-character name
    // becomes 13 characters shown.
    if ((!TextUtils.isEmpty(fundName)) && (fundName.length() > 10))
    {
      fundName = (fundName.substring(0, 10) + "...");
    }
    stockName.setText(fundName);
    stockCode.setText(String.valueOf("(" + fundCode + ")"));
    bottomBuyBar.setVisibility(View.GONE);
    bottomSellBar.setVisibility(View.GONE);
    topDivider.setVisibility(View.GONE);
    bottomDivider.setVisibility(View.GONE);
    listView.setShadowVisible(false);
    refreshButton.setOnClickListener(this);
    followButton.setOnClickListener(this);
    buyButton.setOnClickListener(this);
    sellButton.setOnClickListener(this);
    commentLayout.setOnClickListener(this);

    // The quote header is added as a list header view, so it scrolls with the tab content supplied
    // by fundAdapter.
    detailHeader = new QuotationHeaderView(this, listView, getSupportFragmentManager(), fundCode, fundName, 2, false);
    headerView = detailHeader.getView();
    listView.addHeaderView(headerView);
    fundAdapter = new FundDetailAdapter(this);
    listView.setAdapter(fundAdapter);
    listView.setOnItemClickListener(itemClickListener);
    // A view keeps only one click listener, so this replaces the earlier setOnClickListener(this)
    // and refresh-button clicks never reach onClick.
    refreshButton.setOnClickListener(new FundDetailRefreshClickListener(this));
    refreshList.setOnScrollListener(new FundDetailScrollListener(this));
  }

  private void loadBasicInfo(boolean refresh) {
    FundBasicInfoCallback basicCallback = new FundBasicInfoCallback(this, this, FundBasicInfo.class, refresh);
    Map<String, Object> map = new HashMap<>();
    map.put("code", fundCode);
    client.request("/fund/basicInfo", map, basicCallback);
  }

  private void loadAnnouncements(boolean refresh, int offset) {
    FundAnnouncementCallback announceCallback = new FundAnnouncementCallback(this, this, FundAnnouncement.class, offset, refresh);
    Map<String, Object> map = new HashMap<>();
    map.put("code", fundCode);
    map.put("number", 20);
    map.put("offset", offset);
    client.request("/fund/announce", map, announceCallback);
  }

  /**
   * A TimerTask or Timer that has been cancelled cannot be scheduled again, which is why
   * stopRefreshTimer nulls both and this method creates fresh ones. The null check on timer keeps
   * a second call from stacking another schedule; the first tick runs at once, then every 3000 ms.
   */
  private void startRefreshTimer()
  {
    if (refreshTask == null)
      refreshTask = new RefreshTask();
    if (timer == null) {
      timer = new Timer();
      timer.schedule(refreshTask, 0L, 3000L);
    }
  }

  private void loadNews(boolean refresh, int offset) {
    FundNewsCallback newsCallback = new FundNewsCallback(this, this, FundNews.class, offset, refresh);
    Map<String, Object> map = new HashMap<>();
    map.put("code", fundCode);
    map.put("offset", offset);
    map.put("number", 20);
    client.request("/fund/newslist", map, newsCallback);
  }

  /**
   * Cancels the Timer and the task and drops both references so startRefreshTimer can build a new
   * pair.
   */
  private void stopRefreshTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    if (refreshTask != null) {
      refreshTask.cancel();
      refreshTask = null;
    }
  }

  private void showRefreshButton() {
    refreshButton.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
  }

  final void showProgress() {
    refreshButton.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
  }

  /**
   * Loads the next page for whichever tab the adapter has selected. The info tab has nothing to
   * request until fundInfo holds a nonzero market, and an unknown tab id only ends the loading
   * indicators; both cases call finishLoading so the pull state does not stay stuck.
   */
  final void loadCurrentTab() { switch (fundAdapter.selectedTab)
    {
      case R.id.rbCapital:
        loadHoldDetails();
        break;
      case R.id.rbInfo:
        if ((fundInfo == null) || (fundInfo.market == 0)) {
          finishLoading();
          break;
        }
        if (fundInfo.market == 11)
          loadNetHistory(true, hisNetOffset);
        else
          loadYieldHistory(true, hisYieldOffset);
        break;
      case R.id.rbfanace:
        loadNews(true, newsOffset);
        break;
      case R.id.rbHolder:
        loadAnnouncements(true, announceOffset);
        break;
      default:
        finishLoading();
    }
  }


  /**
   * Holdings need basicInfo first; without it, basic info is requested in refresh mode and the
   * loading indicators are ended at once instead of waiting.
   */
  private void loadHoldDetails()
  {
    if (this.basicInfo == null)
    {
      loadBasicInfo(true);
      finishLoading();
    } else {
      FundHoldDetailsCallback holdCallback = new FundHoldDetailsCallback(this, this, FundHoldDetails.class);
      Map<String, Object> map = new HashMap<>();
      map.put("code", fundCode);
      map.put("offset", holdOffset);
      map.put("number", 20);
      client.request("/fund/hold_details", map, holdCallback);
    }
  }

  /**
   * The current collect flag picks the endpoint: collected funds are removed, others are added.
   * Callers must ensure fundInfo is not null, as onClick does.
   */
  private void toggleCollect()
  {
    FundCollectCallback collectCallback = new FundCollectCallback(this, this, null);
    Map<String, Object> map = new HashMap<>();
    map.put("type", "stock");
    map.put("id", fundCode);
    String url = this.fundInfo.collect ? "/collect/del" : "/collect/add";
    client.request(url, map, collectCallback);
  }

  private AdapterView.OnItemClickListener itemClickListener =  new FundDetailItemClickListener(this);

  /**
   * Restores the refresh button and ends both pull-down and pull-up states, whichever one started
   * the load.
   */
  public void finishLoading()
  {
    showRefreshButton();
    refreshList.onPullDownRefreshComplete();
    refreshList.onPullUpRefreshComplete();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tvLive_layout:
        ActivityNavigator.startLiveList(this);
        break;
      case R.id.tvComment_layout:
        Intent intent = new Intent();
        intent.setClass(this, NewStockBarActivity.class);
        intent.putExtra("code", fundCode);
        intent.putExtra("name", fundName);
        startActivity(intent);
        break;
      case R.id.tv_follow:
        if (fundInfo != null){
          toggleCollect();
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_stock_detail);
    // The fund code and name come from the launching Intent and must be set before initViews,
    // which displays them and hands them to the header.
    fundCode = getIntent().getStringExtra("code");
    fundName = getIntent().getStringExtra("name");
    fragmentManager = getSupportFragmentManager();
    initViews();
    // First load is non-refresh, so bindFundInfo will also choose polling and the first K-line
    // tab.
    loadData(false);
  }

  @Override
  protected void onDestroy() {
    stopRefreshTimer();
    super.onDestroy();
  }

  /**
   * Polling stops whenever the screen leaves the foreground. It restarts in onResume when the
   * last fund status calls for polling, or through a non-refresh bindFundInfo.
   */
  @Override
  protected void onPause()
  {
    stopRefreshTimer();
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    if (isTrading)
    {
      startRefreshTimer();
    }
  }

  final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener = new FundDetailRefreshListener(this);


  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
  }

  // Periodically asks the UI handler to refresh the quote.
  private class RefreshTask extends TimerTask
  {
    private RefreshTask()
    {
    }

    /**
     * Runs on the Timer thread, so it only posts a message and leaves UI work to uiHandler.
     */
    public void run()
    {
      uiHandler.sendEmptyMessage(refreshWhat);
    }
  }
}
