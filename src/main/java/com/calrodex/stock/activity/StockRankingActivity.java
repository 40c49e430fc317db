/*
 * Shows one market ranking as a pull-to-refresh list loaded page by page; the "type", "id",
 * "order" and "name" extras choose which ranking. onCreate picks the bean class for the type and
 * the third column title, builds the list and starts a refresh after 500 ms. loadPage sends the
 * paging and ranking parameters to the quotation service, with a StockRankingDataCallback that
 * receives the item class and offset.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.StockRankingAdapter3;
import com.calrodex.stock.bean.StockAmount;
import com.calrodex.stock.bean.StockAmplitude;
import com.calrodex.stock.bean.StockRankingList;
import com.calrodex.stock.bean.StockTurnover;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 排行列表
 * 成交额、振幅、换手率等
 *
 */

public class StockRankingActivity extends BaseSwipeBackActivity {
    PullToRefreshListView pullListView;
    private ListView listView;
    private TextView thirdTab;

    StockRankingAdapter3 adapter;
    int pageOffset;
    private String rankType;
    private int rankId;
    private String title;
    private String order;

    /**
     * Row list handed to StockRankingAdapter3 when it is constructed.
     */
    List<Object> items = new ArrayList<Object>();
    Class itemClass;

    final AdapterView.OnItemClickListener itemClickListener = new StockRankingItemClickListener(this);
    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new StockRankingRefreshListener(this);

    private void initViews() {
        pullListView = (PullToRefreshListView) findViewById(R.id.list);
        listView = pullListView.getRefreshableView();
        listView.setFooterDividersEnabled(false);
        listView.setVerticalScrollBarEnabled(false); //隐藏滚动条
        pullListView.setPullLoadEnabled(false);
        // Pull-up loading is off but scroll loading is on, so further pages come from scrolling to
        // the end.
        pullListView.setScrollLoadEnabled(true);
        pullListView.setOnRefreshListener(refreshListener);
        adapter = new StockRankingAdapter3(this, items, rankType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    final void loadPage(int offset) {
        StockRankingDataCallback callback = new StockRankingDataCallback(this, this, itemClass, offset);
        Map<String, Object> params = new HashMap<String, Object>();
        // Each page asks for 20 rows starting at offset; for example, offset 40 requests rows 40
        // to 59.
        params.put("offset", offset);
        params.put("number", 20);
        if (null != rankType) {
            params.put("type", rankType);
        }
        // An id of 0, the default when the extra is missing, is left out of the request, as are a
        // null type and a null order.
        if (0 != rankId) {
            params.put("id", rankId);
        }
        if (null != order) {
            params.put("order", order);
        }

        // Every parameter is logged under the "cyd" tag before the request is sent.
        Iterator<String> keys = params.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            Log.d("cyd", key + "=" + params.get(key));
        }

        client.request("/quotation/ranking", params, callback);
    }

    final void finishRefresh() {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_ranking);
        thirdTab = (TextView) findViewById(R.id.tab_third);
        rankType = getIntent().getStringExtra("type");
        order = getIntent().getStringExtra("order");
        rankId = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("name");
        setTitle(title);

        // rankType must be read before initViews, which passes it to the adapter. Types other than
        // turnover, amplitude and amount use StockRankingList and keep the layout's own third tab
        // text.
        if (rankType.equals("turnover")) {
            itemClass = StockTurnover.class;
            thirdTab.setText("换手率");

        } else if (rankType.equals("amplitude")) {
            itemClass = StockAmplitude.class;
            thirdTab.setText("振幅");

        } else if (rankType.equals("amount")) {
            itemClass = StockAmount.class;
            thirdTab.setText("成交额");
        } else {
            itemClass = StockRankingList.class;
        }
        initViews();
        pullListView.doPullRefreshing(true, 500);
    }
}
