/*
 * Shows the user's trading account: a header of yield, asset and win-rate figures with a tab group
 * for current positions and trade history. onCreate runs initViews and then an automatic refresh,
 * which goes to MyAssetsPullListener; the tab, pull and item-click listeners each receive this
 * activity. Requests go through the ApiClient to /account/myinfo for the header and to
 * /account/position and /account/history for the tabs, in pages of 20 from a caller-given offset.
 * The header holder, the empty adapter and the two full-expanded lists with their adapters are
 * created once in initViews and kept in fields for those listeners and callbacks.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.PositionListAdapter;
import com.calrodex.stock.adapter.TradeHistoryAdapter;
import com.calrodex.stock.bean.TaInfo;
import com.calrodex.stock.bean.TradeHistory;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.FullExpandedListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的交易
 */
public class MyAssetsActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private PullToRefreshListView refreshList;
    ListView listView;

    FullExpandedListView positionList,
            historyList;
    private int userId;

    /**
     * View id of the checked tab, set by the tab listener and read by the pull listener.
     */
    int checkedTabId;

    EmptyAdapter emptyAdapter;
    TradeHistoryAdapter historyAdapter;
    PositionListAdapter positionAdapter;
    /**
     * Built in initViews; its tab group is the one whose listener records the checked tab.
     */
    HeaderHolder headerHolder;

    private RadioGroup tabGroup;
    TaInfo taInfo;

    private ImageButton backButton;

    /**
     * Taken from the StockApp singleton while the activity object is constructed, before onCreate
     * runs.
     */
    private ApiClient apiClient = StockApp.getInstance().getApiClient();

    /**
     * 下拉刷新Listener
     */
    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new MyAssetsPullListener(this);
    /**
     * Tab切换Listener
     */
    final RadioGroup.OnCheckedChangeListener checkedListener = new MyAssetsTabListener(this);
    /**
     * 持仓 ItemClickListener
     */
    final AdapterView.OnItemClickListener positionItemClickListener = new PositionItemClickListener(this);
    /**
     * 历史交易 Item ClickListener
     */
    final AdapterView.OnItemClickListener historyItemClickListener = new HistoryItemClickListener(this);

    //加载持仓
    final void loadPositions(final int offset) {
        // Unlike the position branch of loadTabData, this sends no id and reports to
        // MyAssetsPositionCallback rather than the refresh callback.
        MyAssetsPositionCallback handler = new MyAssetsPositionCallback(this, this, TradePosition.class, offset);
        final Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("number", 20);
        apiClient.get("/account/position", params, handler);
    }

    /**
     * Sends no parameters to the server; only the callback receives the tab id.
     */
    final void loadAccountInfo(final int tabId, final int offset) {
        MyAssetsTaInfoCallback handler = new MyAssetsTaInfoCallback(this, this, TaInfo.class, tabId);
        final HashMap<String, Object> params = new HashMap<>();
        apiClient.get("/account/myinfo", params, handler);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        setTitle(R.string.title_my_trade);
        backButton = (ImageButton) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        refreshList = (PullToRefreshListView) findViewById(R.id.list);
        listView = refreshList.getRefreshableView();
        listView.setFooterDividersEnabled(false);

        positionList = new FullExpandedListView(this);
        historyList = new FullExpandedListView(this);
        historyAdapter = new TradeHistoryAdapter(this, null);
        positionAdapter = new PositionListAdapter(this, null, 1);
        View historyHeader = createHistoryHeader();
        // Added with isSelectable false so taps on the header are not item clicks, and before
        // setAdapter, which ListView requires on older Android versions.
        historyList.addHeaderView(historyHeader, null, false);

        positionList.setAdapter(positionAdapter);
        historyList.setAdapter(historyAdapter);

        emptyAdapter = new EmptyAdapter(this);
        // HeaderHolder inflates header_my_trade against listView for its layout params without
        // attaching it; the tabs come from that header.
        headerHolder = new HeaderHolder(this, listView);
        tabGroup = headerHolder.getTabGroup();
        // The listener is attached before check, so the initial selection of rb_current reaches
        // MyAssetsTabListener; swapped, that first choice would go unreported.
        tabGroup.setOnCheckedChangeListener(checkedListener);
        tabGroup.check(R.id.rb_current);

        // Paging works by scrolling to the end rather than by pulling up.
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        refreshList.setOnRefreshListener(refreshListener);
        positionList.setOnItemClickListener(positionItemClickListener);
        historyList.setOnItemClickListener(historyItemClickListener);
    }

    //加载历史记录
    final void loadHistory(final int offset) {
        MyAssetsHistoryCallback handler = new MyAssetsHistoryCallback(this, this, TradeHistory.class, offset);
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("number", 20);
        apiClient.get("/account/history", params, handler);
    }

    /**
     * Loads a page for the tab whose view id is given, sending userId, offset and a page size of
     * 20 and using the refresh variants of the callbacks; an id matching neither tab sends
     * nothing.
     */
    final void loadTabData(int id, final int offset) {
        if (id == R.id.rb_current) {
            MyAssetsPositionRefreshCallback handler = new MyAssetsPositionRefreshCallback(this, this, TradePosition.class, offset);
            Map<String, Object> params = new HashMap<>();
            params.put("id", userId);
            params.put("offset", offset);
            params.put("number", 20);
            apiClient.get("/account/position", params, handler);
        } else if (id == R.id.rb_history) {
            MyAssetsHistoryRefreshCallback handler = new MyAssetsHistoryRefreshCallback(this, this, TradeHistory.class, offset);
            Map<String, Object> params = new HashMap<>();
            params.put("id", userId);
            params.put("offset", offset);
            params.put("number", 20);
            apiClient.get("/account/history", params, handler);
        }
    }

    private View createHistoryHeader() {
        // Inflated with a null parent, so the root's layout_ attributes are not turned into list
        // layout params.
        return LayoutInflater.from(this).inflate(R.layout.trade_history_header, null);
    }


    /**
     * Completes both directions, as either one may be active when a load ends.
     */
    public void finishRefresh() {
        refreshList.completePullDown();
        refreshList.completePullUp();
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this activity as its click listener, so other views never
        // arrive here.
        if (view == backButton) {
            finish();
        }
    }

    /**
     * Always reports exactly one row, the item_empty layout inflated once in the constructor;
     * getView returns that same view for every position and ignores convertView, so it can stand
     * in as list content when a tab has nothing to show.
     */
    class EmptyAdapter extends BaseAdapter {

        private LinearLayout emptyView;

        public EmptyAdapter(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            emptyView = (LinearLayout) inflater.inflate(R.layout.item_empty, null);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return emptyView;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return emptyView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myassets);
        initViews();
        // Runs after initViews, since refreshList is only assigned there; the 500 is passed
        // straight to the pull list.
        refreshList.autoRefresh(true, 500);
    }


    /**
     * Owns the header_my_trade views: the constructor inflates and binds them once, fillInfo
     * writes a TaInfo into them, and bindAndGetView does that and returns the header so a caller
     * can place it.
     */
    class HeaderHolder{
        private Context context;
        private View headerView;

        private ImageView yieldRateImage;

        private TextView messageText,
                totalYieldText,
                weeklyYieldText,
                propertyText,
                availText,
                valueText,
                positionsText,
                winRateText,
                firstDealText;

        private RadioGroup detailTabs;

        public HeaderHolder(Context context, ListView parent) {
            this.context = context;
            headerView = LayoutInflater.from(context).inflate(R.layout.header_my_trade, parent, false);
            bindViews(headerView);
        }

        private void bindViews(View headerView) {
            yieldRateImage = (ImageView) headerView.findViewById(R.id.ivYieldRate);
            messageText = (TextView) headerView.findViewById(R.id.iv_message);
            totalYieldText = (TextView) headerView.findViewById(R.id.tv_total_yield);
            weeklyYieldText = (TextView) headerView.findViewById(R.id.tv_weekly_yield);
            propertyText = (TextView) headerView.findViewById(R.id.tv_property);
            availText = (TextView) headerView.findViewById(R.id.tv_avail);
            valueText = (TextView) headerView.findViewById(R.id.tv_value);
            positionsText = (TextView) headerView.findViewById(R.id.tv_positions);
            winRateText = (TextView) headerView.findViewById(R.id.tv_winning_rate);
            firstDealText = (TextView) headerView.findViewById(R.id.tv_first_deal);
            detailTabs = (RadioGroup) headerView.findViewById(R.id.rg_detail);
            // the header is shared with the trade tab's account page: the tabs are this screen's, the account entry that page's
            detailTabs.setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.go_account).setVisibility(View.GONE);
        }

        public View bindAndGetView(TaInfo account) {
            fillInfo(account);
            return headerView;
        }

        public RadioGroup getTabGroup() {
            return detailTabs;
        }

        /**
         * account must be non-null; every field is read directly.
         */
        public void fillInfo(TaInfo account) {

            ImageLoader.loadImage(context, account.yieldUrl, yieldRateImage);
            // Rankings of 100000 or more are shown as "100000+"; e.g. 123456 gives 100000+ and
            // 4321 gives 4321. The resulting text is formatted into the genius_ranking string.
            messageText.setText(String.format(getString(R.string.genius_ranking, account.ranking >= 100000 ? "100000+" : "" + account.ranking)));
            totalYieldText.setText(StockFormatUtil.priceSpan(context, account.totalYieldRate));
            weeklyYieldText.setText(StockFormatUtil.priceSpan(context, account.avgWeekYieldRate));
            // The three amounts are concatenated as they are with the 元 suffix, with no rounding
            // or grouping applied here.
            propertyText.setText(account.totalAsset + "元");
            availText.setText(account.availableAssets + "元");
            valueText.setText(account.totalPrice + "元");
            positionsText.setText(StockFormatUtil.formatPercent(account.position));
            winRateText.setText(StockFormatUtil.formatPercent(account.winRate));
            firstDealText.setText(StockFormatUtil.formatDate(account.firstTrade));

        }
    }
}
