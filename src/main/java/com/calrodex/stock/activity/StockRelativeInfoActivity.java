/*
 * Shows one stock's viewpoints, news or announcements in a pull-to-refresh list, and opens a
 * detail screen when a row is tapped. The "type" intent extra chooses which. initViews reads the
 * extras, sets up the list and starts a delayed pull refresh. loadPage asks the endpoint that
 * matches type for 20 rows from an offset, and hands the reply to RelativeInfoDataCallback with
 * the matching bean class. finishRefresh closes the list's loading indicators. The type field
 * drives the endpoint, the bean class and the item cast in onItemClick, so all three must stay in
 * step.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.StockDetailAdapter;
import com.calrodex.stock.bean.StockAnnouncement;
import com.calrodex.stock.bean.StockNews;
import com.calrodex.stock.bean.StockViewPoint;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 个股新闻, 个股观点, 个股公告
 */
public class StockRelativeInfoActivity extends BaseSwipeBackActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshPinnedSectionListView refreshListView;
    PinnedSectionListView listView;
    TextView stockNameView;
    TextView stockCodeView;
    TextView tradeStatusView;

    String code; // 股票代码

    int type; // 类型 0: 个股观点, 1: 个股新闻, 2: 关联公告
    String name; // 股票名称

    int offset;

    StockDetailAdapter adapter;

    /**
     * Created with this activity and registered on the list in initViews.
     */
    final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener = new RelativeInfoRefreshListener(this);

    private void initViews(){
        // A missing extra leaves -1. loadPage then treats it like 2 (announcements), while
        // onItemClick matches no branch and does nothing.
        type = getIntent().getIntExtra("type", -1);
        name = getIntent().getStringExtra("name");
        code = getIntent().getStringExtra("code");

        stockNameView = (TextView) findViewById(R.id.stock_name);
        stockCodeView = (TextView) findViewById(R.id.stock_code);
        tradeStatusView = (TextView) findViewById(R.id.trade_statu);
        refreshListView = (PullToRefreshPinnedSectionListView) findViewById(R.id.list);
        // Pull-up loading is off and scroll loading is on, so more pages are requested when the
        // list is scrolled to its end rather than by dragging.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(refreshListener);

        listView = refreshListView.getRefreshableView();
        listView.setShadowVisible(false);
        listView.setFooterDividersEnabled(false);

        listView.setOnItemClickListener(this);

        listView.setDividerHeight(0);

        // Starts a pull-down refresh after a 500 ms delay; refreshListener handles it.
        refreshListView.doPullRefreshing(true, 500);

        stockNameView.setText(name);
        // Wraps the code in parentheses, e.g. 000001 becomes (000001).
        stockCodeView.setText("("+code+")");
        // Reads static fields of StockDetailActivity, so it shows whatever those fields hold when
        // this screen is built.
        tradeStatusView.setText(StockDetailActivity.statusText + " " + StockDetailActivity.statusDate);
    }

    final void loadPage(int offset) {
        // type picks both the bean class here and the endpoint below: 1 is news, 0 is viewpoints
        // and any other value is announcements. The offset is handed to the callback as well.
        RelativeInfoDataCallback callback = new RelativeInfoDataCallback(this, this, type == 1 ? StockNews.class : (type == 0 ? StockViewPoint.class : StockAnnouncement.class), offset);
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        // Each request asks for 20 rows starting at offset.
        params.put("number", 20);
        params.put("code", code);
        client.get(type == 1 ? "/stock/listnews" : (type == 0 ? "/stock/listviewpoint" : "/stock/listannouncement"), params, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_relative_info);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each branch's cast must match the item class the adapter holds for that type, or a
        // ClassCastException is thrown.
        if (type == 1) {
            StockDetailAdapter.NewsItem item = (StockDetailAdapter.NewsItem) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.setClass(this, NewsActivity.class);
            intent.putExtra("url", item.item.url);
            startActivity(intent);
        } else if (type == 0) {
            StockDetailAdapter.ViewPointItem item = (StockDetailAdapter.ViewPointItem) parent.getAdapter().getItem(position);
            // Rows for which the adapter returns null open nothing.
            if (item != null) {
                Intent intent = new Intent();
                intent.setClass(this, RecommendStockActivity.class);
                intent.putExtra("analystName", item.item.analyst.name);
                intent.putExtra("avatar", item.item.analyst.avatar);
                intent.putExtra("code", item.item.viewpoint.stock.code);
                intent.putExtra("url", item.item.viewpoint.url);
                intent.putExtra("analyst_id", item.item.analyst.id);
                intent.putExtra("viewpoint_id", item.item.viewpoint.id);
                intent.putExtra("avgWeekYieldRate", item.item.analyst.avgWeekYieldRate);
                intent.putExtra("stockName", item.item.viewpoint.stock.name);
                intent.putExtra("collect", item.item.viewpoint.collect);
                startActivity(intent);
            }

        } else if (type == 2) { // 关联公告
            StockDetailAdapter.AnnouncementItem item = (StockDetailAdapter.AnnouncementItem) parent.getAdapter().getItem(position);
            if (item != null) {
                Intent intent = new Intent();
                intent.setClass(this, NewsActivity.class);
                // Unlike the news branch, announcements also pass a title taken from string
                // resources.
                intent.putExtra("title", this.getResources().getString(R.string.stock_announcement));
                intent.putExtra("url", item.item.url);
                startActivity(intent);
            }
        }
    }

    final void finishRefresh(){
        // Collapses both the pull-down header and the pull-up footer, so one call ends either kind
        // of load.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
    }

}
