/*
 * Lists the real account's completed trades in a pull-to-refresh list. onCreate reads the title
 * extra, builds the views, attaches a BusinessListAdapter and takes the account id from StockApp,
 * then calls loadData. loadData posts a query to /firmAccount/queryBusiness and hands the results
 * to ActualBarginLoadCallback. Pull gestures go to ActualBarginRefreshListener, and onLoadComplete
 * ends both refresh indicators.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.BusinessListAdapter;
import com.calrodex.stock.bean.BusinessQry;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class ActualBarginActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    Context context;
    BusinessListAdapter adapter;
    TextView hintView;
    String title, accountId, positionStr;
    ListView listView;
    boolean hasMore, loading;
    PullToRefreshListView refreshListView;

    public void initViews() {
        setTitle(title);
        hintView = (TextView) findViewById(R.id.hint);
        refreshListView = (PullToRefreshListView) findViewById(R.id.list);
        // Scroll-triggered loading is off, so more rows are requested only by an explicit pull up;
        // pull down still refreshes.
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(1);
        refreshListView.setOnRefreshListener(new ActualBarginRefreshListener(this));
    }

    public void loadData() {
        ActualBarginLoadCallback callback = new ActualBarginLoadCallback(this, context, BusinessQry.class);
        Map<String, Object> params = new HashMap<>();
        params.put("real_account_id", accountId);
        // position_str is sent only when it is non-empty. A null or empty value leaves the key out
        // of the request. Nothing in this class writes the field.
        if (!TextUtils.isEmpty(positionStr)) {
            params.put("position_str", positionStr);
        }
        client.firmAccountRequest("/firmAccount/queryBusiness", params, callback);
    }

    /**
     * Closes both pull indicators whichever gesture started the load, then resets loading to
     * false.
     */
    public void onLoadComplete() {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        loading = false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_entrust_his);
        initViews();
        adapter = new BusinessListAdapter(context);
        listView.setAdapter(adapter);
        // accountId must be set before loadData runs, because it becomes the real_account_id of
        // the query.
        accountId = StockApp.getInstance().getRealAccountId();
        hintView.setText("暂无成交记录");
        loadData();
    }
}
