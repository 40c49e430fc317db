/*
 * Lists the real account's entrust records in a pull-to-refresh list. onCreate reads the title
 * extra, builds the views, attaches an EntrustHisAdapter and takes the account id from StockApp,
 * then calls loadData. loadData posts to /firmAccount/queryEntrusts and hands the results to
 * ActualEntrustCallback. Pull gestures go to ActualEntrustPullListener and row taps go to
 * ActualEntrustItemClickListener.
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
import com.calrodex.stock.adapter.EntrustHisAdapter;
import com.calrodex.stock.bean.EntrustHis;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class ActualEntrustActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    Context context;
    TextView hintView;
    EntrustHisAdapter adapter;
    String title, accountId, positionStr;
    ListView listView;
    PullToRefreshListView refreshList;
    boolean hasMore, loading;

    public void initViews() {
        setTitle(title);
        hintView = (TextView) findViewById(R.id.hint);
        // onCreate overwrites this hint after initViews returns, so the text set there is the one
        // the user sees.
        hintView.setText("暂无委托记录");
        refreshList = (PullToRefreshListView) findViewById(R.id.list);
        // Scroll-triggered loading is off, so more rows are requested only by pulling up; pull
        // down refreshes.
        refreshList.setScrollLoadEnabled(false);
        refreshList.setPullLoadEnabled(true);
        refreshList.setPullRefreshEnabled(true);
        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(1);
        refreshList.setOnRefreshListener(new ActualEntrustPullListener(this));
        listView.setOnItemClickListener(new ActualEntrustItemClickListener(this));
    }

    public void loadData() {
        ActualEntrustCallback callback = new ActualEntrustCallback(this, context, EntrustHis.class);
        Map<String, Object> params = new HashMap<>();
        params.put("real_account_id", accountId);
        // position_str is added only when it is non-empty. Nothing in this class writes the field.
        if (!TextUtils.isEmpty(positionStr)) {
            params.put("position_str", positionStr);
        }
        client.firmAccountRequest("/firmAccount/queryEntrusts", params, callback);
    }

    /**
     * Ends both the pull-down and the pull-up indicator whichever one started the load, then
     * clears loading.
     */
    public void onLoadComplete() {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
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
        adapter = new EntrustHisAdapter(context);
        listView.setAdapter(adapter);
        // Must be set before loadData, which sends it as real_account_id.
        accountId = StockApp.getInstance().getRealAccountId();
        hintView.setText("暂无今日委托记录");
        loadData();
    }
}
