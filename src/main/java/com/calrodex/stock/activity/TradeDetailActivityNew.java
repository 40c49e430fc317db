/*
 * Lists an account's trade history in a pull-to-refresh list, 20 rows per request. onCreate reads
 * the account id, user id and title from the intent, makes sure tradePosition and tradeHistory
 * exist, then calls initViews and starts a pull refresh. initViews builds DealHistoryAdapter and
 * requests the first page. Each reply goes to TradeDetailCallback with its offset, and
 * finishRefresh closes both loading indicators.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.DealHistoryAdapter;
import com.calrodex.stock.bean.TradeHistory;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class TradeDetailActivityNew extends BaseSwipeBackActivity {

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private int accountId;
    private int uid;
    DealHistoryAdapter tradeAdapter;

    int mode;

    TradeHistory tradeHistory;
    private TradePosition tradePosition;

    private String title; // 标题

    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new TradeDetailRefreshListener(this);

    private void initViews(){
        // Mode is fixed at 2 and passed to DealHistoryAdapter.
        mode = 2;
        // The title view is set only when the "title" extra was given.
        if(title != null)
            ((TextView)findViewById(R.id.activity_title)).setText(title);
        refreshListView = (PullToRefreshListView) findViewById(R.id.list);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(refreshListener);

        listView = refreshListView.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        // tradePosition must already be created by onCreate, which runs this method after doing
        // so.
        tradeAdapter = new DealHistoryAdapter(this, mode, tradePosition ,uid);
        listView.setAdapter(tradeAdapter);

        // Requests the first page right away; the delayed pull refresh in onCreate follows.
        loadHistory(0);
    }

    /**
     * 收起下拉头
     */
    public void finishRefresh(){
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
    }

    public void loadHistory(int offset) {
        TradeDetailCallback callback = new TradeDetailCallback(this, this, TradeHistory.class, offset);
        Map<String, Object> params = new HashMap<>();
        // accountId is -1 when the "id" extra was missing.
        params.put("id", accountId);
        params.put("offset", offset);
        params.put("number", 20);
        client.get("/account/history", params, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail_new);
        accountId = getIntent().getIntExtra("id", -1);
        uid = getIntent().getIntExtra("uid", -1);
        title = getIntent().getStringExtra("title");
        if (tradePosition == null) {
            tradePosition = new TradePosition();
        }
        if (tradeHistory == null) {
            tradeHistory = new TradeHistory();
        }
        initViews();
        refreshListView.doPullRefreshing(true, 100);
    }

}
