/*
 * Shows one live competition account: a summary header of yield, ranking and assets above a
 * pinned-section list of positions and trade history. onCreate reads the id and name from the
 * intent, ensures the TradePosition and TradeHistory holders exist, builds the list in initViews
 * and starts the pull-to-refresh flow. loadHistory, loadPositions and loadTaMergeInfo each post
 * one request keyed by competitionId to a /match endpoint with a callback holding this activity,
 * and onRefreshComplete stops both the refresh and load-more indicators. The refresh and tab
 * listeners are field initializers, so they exist before onCreate uses them.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.TradeDetailAdapter;
import com.calrodex.stock.bean.TaInfo;
import com.calrodex.stock.bean.TaInfoAccount;
import com.calrodex.stock.bean.TradeHistory;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.fragment.HomeFragment;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.util.HashMap;
import java.util.Map;

public class CompetitionDetailActivity extends BaseSwipeBackActivity {

    private PullToRefreshPinnedSectionListView refreshView;
    PinnedSectionListView listView;

    DetailHeader header;

    TradeDetailAdapter adapter;
    TaInfo taInfo;
    TradePosition tradePosition;
    TradeHistory tradeHistory;

    /**
     * -1 when the intent carries no id extra; sent as is in every request.
     */
    private int competitionId;
    /**
     * Reset to 1 in initViews and handed to the adapter at construction.
     */
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_detail);
        competitionId = getIntent().getIntExtra("id", -1);

        TextView mTitle = (TextView)findViewById(R.id.activity_title);
        // Only a name extra that is exactly empty selects the fixed title; any other value is
        // shown as given.
        mTitle.setText("".equals(getIntent().getStringExtra("name")) ? "实盘交易详情" : getIntent().getStringExtra("name"));

        // On a new activity both fields are null, so both holders are created here; this must
        // precede initViews, which gives tradePosition to the adapter.
        if (tradePosition == null) {
            tradePosition = new TradePosition();
        }

        if (tradeHistory == null) {
            tradeHistory = new TradeHistory();
        }

        initViews();
        refreshView.startRefreshing(true, 100L);
    }


    private void initViews() {
        currentPage = 1;
        refreshView = (PullToRefreshPinnedSectionListView) findViewById(R.id.list);
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(refreshListener);
        
        listView = (PinnedSectionListView) refreshView.getRefreshableView();
        listView.setShadowVisible(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        // The list is passed as inflate parent; the header is not added here, and updateHeader
        // returns its view for whoever places it.
        header = new DetailHeader(this, listView);
        // The adapter gets the current page, the shared tradePosition holder and actionListener.
        adapter = new TradeDetailAdapter(this, currentPage, tradePosition,
                actionListener);
        listView.setAdapter(adapter);
        // History and positions are requested at offset 0 as soon as the list exists.
        loadHistory(0);
        loadPositions(0);
    }

    /**
     * Only the competition id is sent; the offset is handed to the callback instead.
     */
    final void loadTaMergeInfo(final int mCurrentPage, final int offset) {
        CompetitionDetailAccountCallback callback = new CompetitionDetailAccountCallback(
                this, this, TaInfoAccount.class, offset);
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("id", competitionId);
        client.request("/match/taMergeinfo", mParams, callback);
    }

    public void onRefreshComplete() {
        refreshView.stopRefreshing();
        refreshView.stopLoadingMore();
    }
    
    /**
     * A field initializer runs when the activity object is built, before onCreate, so initViews
     * can already pass it to the adapter.
     */
    final HomeFragment.PositionListener actionListener = new CompetitionDetailTabListener(this);
    
    public void loadPositions(int offset){
        CompetitionTradePositionCallback callback = new CompetitionTradePositionCallback(this,
                this, TradePosition.class);
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("id", competitionId);
        // Sends the competition id and a number of 20.
        mParams.put("number", 20);
        client.request("/match/position", mParams, callback);
    }

    /**
     * The offset goes both into the request and to the callback.
     */
    public void loadHistory(int offset){
        CompetitionTradeHistoryCallback callback = new CompetitionTradeHistoryCallback(this,
                this, TradeHistory.class, offset);
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("id", competitionId);
        mParams.put("offset", offset);
        mParams.put("number", 20);
        client.request("/match/history", mParams, callback);
    }
    
    /**
     * Holds the summary header's views, looked up once in bindViews, and refills them from a
     * TaInfo on each updateHeader call.
     */
    class DetailHeader {

        private View headerView;

        private ImageView yieldRateIcon;
        private TextView totalYieldView;
        private TextView rankingView;
        private TextView propertyView;
        private TextView initAssetsView;
        private TextView marketValueView;
        private TextView availableAssetsView;
        private TextView winningRateView;
        private TextView positionView;

        private Context context;

        public DetailHeader(Context context, ListView listView) {
            this.context = context;
            // Inflated against the list so layout params come from it, with attachToRoot false so
            // the view is not added yet.
            headerView = LayoutInflater.from(context).inflate(
                    R.layout.layout_competition_detail_header, listView,
                    false);
            bindViews(headerView);
        }

        private void bindViews(View convertView) {
            yieldRateIcon = (ImageView) convertView.findViewById(R.id.ivYieldRate);
            totalYieldView = (TextView) convertView.findViewById(R.id.tv_total_yield);
            rankingView = (TextView) convertView.findViewById(R.id.tv_weekly_yield);
            propertyView = (TextView) convertView.findViewById(R.id.tv_property);
            initAssetsView = (TextView) convertView.findViewById(R.id.tv_avail);
            marketValueView = (TextView) convertView.findViewById(R.id.tv_value);
            availableAssetsView = (TextView) convertView.findViewById(R.id.tv_positions);
            winningRateView = (TextView) convertView.findViewById(R.id.tv_winning_rate);
            positionView = (TextView) convertView.findViewById(R.id.tv_first_deal);
        }

        public View updateHeader(TaInfo ta) {
            bindInfo(ta);
            return headerView;
        }

        public void bindInfo(final TaInfo ta) {

            // Picasso's fit() scales the image to the ImageView's measured size, waiting until it
            // has been laid out.
            com.squareup.picasso.Picasso.with(context)
                    .load(ta.yieldUrl).fit()
                    .into(yieldRateIcon);
            totalYieldView.setText(StockFormatUtil.priceSpan(context, ta.totalYieldRate));
            // Concatenating with an empty string makes the value text, so the text overload of
            // setText is the one called.
            rankingView.setText(ta.ranking+"");
            // Total and available assets are shown as raw values plus a unit; the other amounts go
            // through formatPrice.
            propertyView.setText(ta.totalAsset+"元");
            initAssetsView.setText(StockFormatUtil.formatPrice(ta.initAssets)+"元");
            marketValueView.setText(StockFormatUtil.formatPrice(ta.totalPrice)+"元");
            availableAssetsView.setText(ta.availableAssets+"元");
            winningRateView.setText(StockFormatUtil.formatPercent(ta.winRate));
            positionView.setText(StockFormatUtil.formatPercent(ta.position));
        }
    }

    /**
     * Built as a field so it exists before onCreate registers it on the refresh view.
     */
    final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener = new CompetitionDetailRefreshListener(
            this);
}
