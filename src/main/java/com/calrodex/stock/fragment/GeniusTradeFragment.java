/*
 * Shows one account's trading summary and its held positions inside a pull-to-refresh list.
 * onCreate reads the account and user ids from the arguments, onCreateView builds the list with a
 * summary header, a footer and the position adapter, and onActivityCreated starts the first load.
 * Loading is a chain: loadTaInfo requests the summary, TaInfoCallback fills the header and then
 * calls loadPositions, and PositionCallback swaps in the new list and ends the refresh. A pull
 * refresh runs the same chain through loadLatest. The header and adapter must exist before any
 * callback arrives, and they do because the view is built before onActivityCreated.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.TradePositionAdapter;
import com.calrodex.stock.bean.TaInfo;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;
import com.calrodex.stock.view.scrolllayout.ScrollableHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 牛人交易tab
 */
public class GeniusTradeFragment extends PullRefreshListFragment implements ScrollableHelper.ScrollLayoutListener {
    private ListView listView;
    /**
     * Built in setupListView; TaInfoCallback writes the summary into it and PositionCallback
     * toggles its empty state.
     */
    HeaderView header;
    TradePositionAdapter adapter;
    /**
     * One instance serves the whole list and opens the detail activity for a tapped position row.
     */
    final AdapterView.OnItemClickListener itemClickListener = new PositionClickListener(this);
    /**
     * Backs the adapter at creation; PositionCallback replaces this reference with the server's
     * list instead of changing its contents.
     */
    List<TradePosition.Item> positions = new ArrayList<TradePosition.Item>();
    /**
     * Read from the "id" argument in onCreate; sent with both requests and passed on by the
     * footer.
     */
    int accountId;
    /**
     * Read from the "uid" argument; it is only forwarded to the activities opened from rows and
     * from the footer.
     */
    int userId;

    public GeniusTradeFragment() {
    }

    /**
     * Keeps the ids in the argument bundle rather than in fields, so onCreate reads them the same
     * way when the framework recreates the fragment through the empty constructor and restores its
     * arguments.
     */
    public GeniusTradeFragment(int accountId,int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", accountId);
        bundle.putInt("uid",userId);
        setArguments(bundle);
    }

    /**
     * The result goes to TaInfoCallback, which fills the header and then calls loadPositions, so
     * positions are requested only after a non-null summary.
     */
    private void loadTaInfo(){
        TaInfoCallback callback = new TaInfoCallback(this,getActivity(),TaInfo.class);
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("id",accountId) ;
        apiClient.request("/account/tainfo",params,callback);
    }

    /**
     * Fetches the positions in one call with no paging; PositionCallback replaces the whole list
     * with whatever comes back.
     */
    final void loadPositions(){
        PositionCallback callback = new PositionCallback(this,getActivity(),TradePosition.class);
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("id",accountId) ;
        params.put("number",1000) ;     // 取1000条数据
        apiClient.request("/account/position",params,callback);
    }

    /**
     * Inflated with the list as parent only for layout params (attach is false); a click opens the
     * history activity through TradeDetailClickListener.
     */
    private View createFooterView(){
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_genius_trade_list_footer,listView,false);
        footer.setOnClickListener(new TradeDetailClickListener(this));
        return footer;
    }

    /**
     * Header and footer are added before setAdapter, which older Android versions require for
     * ListView.
     */
    private void setupListView(ListView lv) {
        lv.setHeaderDividersEnabled(false);
        lv.setFooterDividersEnabled(true);
        header = new HeaderView(getActivity(), lv);
        // buildHeader(null) returns the unfilled layout. Passing null data and false for
        // isSelectable keeps the header from acting as a clickable row and makes getItem return
        // null at its position.
        lv.addHeaderView(header.buildHeader(null), null, false);
        lv.addFooterView(createFooterView());
        adapter = new TradePositionAdapter(getActivity(),positions);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(itemClickListener);
    }

    /**
     * A pull refresh reruns the whole chain: summary first, then positions.
     */
    @Override
    protected void loadLatest() {
        loadTaInfo();
    }

    /**
     * Does nothing because pull-up and scroll loading are switched off in onCreateView.
     */
    @Override
    protected void loadMore() {

    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_genius_trade,
                container, false);
        // pullRefreshList is inherited from PullRefreshListFragment; only pull-down refresh stays
        // enabled.
        pullRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.listView);
        pullRefreshList.setBackgroundColor(getResources().getColor(R.color.base_activity_white));
        pullRefreshList.setPullRefreshEnabled(true);
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setScrollLoadEnabled(false);
        // The ListView inside the wrapper is what receives the header, the footer and the adapter.
        listView = pullRefreshList.getRefreshableView();
        setupListView(listView);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "id" or "uid" key reads as 0 through Bundle.getInt.
        accountId = getArguments().getInt("id");
        userId = getArguments().getInt("uid");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onCreateView has created the header and adapter that the
        // callbacks write to.
        loadTaInfo();
        pullRefreshList.setScrollLoadEnabled(false);
    }

    /**
     * Holds the inflated summary header and its views. They are bound once in the constructor and
     * refilled by fillInfo on every summary result.
     */
    class HeaderView {
        private Context context;
        private View headerView;
        private ImageView yieldRateImage;      // 收益率图表
        private TextView totalYieldView;        // 累计收益率
        private TextView weeklyYieldView;       // 周均收益率
        private TextView propertyView;          // 总资产
        private TextView availView;             // 可用现金
        private TextView valueView;             // 总市值
        private TextView positionsView;         // 平均仓位
        private TextView winningRateView;        // 胜率
        private TextView firstDealView ;         // 首次交易日期
        private TextView totalRateView ;            // 总收益率
        private TextView rankView ;                 // 收益排名
        private TextView winRateView;               // 胜率
        private TextView sectionView;
        private TextView textLineView;

        public HeaderView(Context context, ListView listView){
            this.context = context;
            headerView = LayoutInflater.from(context).inflate(R.layout.layout_genius_home_header_new,listView,false);
            bindViews(headerView);
        }

        /**
         * The time is in seconds and is scaled to milliseconds: 1500 becomes new Date(1500000). A
         * value of 0 shows "--" instead of a date.
         */
        private String formatDate(long time) {
            if (time == 0) return "--";
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            return df.format(new Date(time * 1000));
        }
        private void bindViews(View v) {
            yieldRateImage = (ImageView) v.findViewById(R.id.ivYieldRate);
            totalYieldView = (TextView) v.findViewById(R.id.tv_total_yield);
            weeklyYieldView = (TextView) v.findViewById(R.id.tv_weekly_yield);
            propertyView = (TextView) v.findViewById(R.id.tv_property);
            availView = (TextView) v.findViewById(R.id.tv_avail);
            valueView = (TextView) v.findViewById(R.id.tv_value);
            positionsView = (TextView) v.findViewById(R.id.tv_positions);
            winningRateView = (TextView) v.findViewById(R.id.tv_winning_rate);
            firstDealView = (TextView) v.findViewById(R.id.tv_first_deal) ;
            totalRateView = (TextView) v.findViewById(R.id.totalrate);
            rankView = (TextView) v.findViewById(R.id.rank);
            winRateView = (TextView) v.findViewById(R.id.winrate);
            sectionView = (TextView) v.findViewById(R.id.section);
            textLineView = (TextView) v.findViewById(R.id.text_line);
        }

        /**
         * With null it returns the view unfilled, as setupListView does at creation; the data
         * arrives later through fillInfo.
         */
        public View buildHeader(TaInfo info) {
            if (info != null) fillInfo(info);
            return headerView;
        }

        /**
         * An empty list hides sectionView and shows textLineView, and a non-empty list does the
         * reverse. PositionCallback calls this after each result.
         */
        public void setEmptyState(boolean isEmpty){
            sectionView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            textLineView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }

        /**
         * Picasso's fit() scales the chart to the ImageView's size. totalYieldRate fills two
         * views, once as a price span and once as a signed percent, and winRate also fills two
         * views.
         */
        public void fillInfo(TaInfo info) {
            com.squareup.picasso.Picasso.with(context).load(info.yieldUrl).fit().into(yieldRateImage);
            totalYieldView.setText(StockFormatUtil.priceSpan(context, info.totalYieldRate));
            weeklyYieldView.setText(StockFormatUtil.priceSpan(context, info.avgWeekYieldRate));
            propertyView.setText(info.totalAsset + "元");
            availView.setText(info.availableAssets + "元");
            valueView.setText(StockFormatUtil.formatPrice(info.totalPrice) + "元");
            positionsView.setText(StockFormatUtil.formatPercent(info.position));
            winningRateView.setText(StockFormatUtil.formatPercent(info.winRate));
            firstDealView.setText(formatDate(info.firstTrade));
            // Rankings at or above 100000 are capped in the text: 123456 shows "第100000+名", while
            // 99999 shows "第99999名".
            rankView.setText("第" + (info.ranking >= 100000 ? "100000+" : info.ranking) + "名");
            winRateView.setText(StockFormatUtil.formatPercent(info.winRate));
            totalRateView.setText(StockFormatUtil.formatSignedPercent(info.totalYieldRate));
        }
    }
}
