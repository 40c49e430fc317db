/*
 * Shows a pull-to-refresh list of trade items from /collect/listtrade, with "暂无牛人的相关动态" as the
 * empty-state text. initViews turns scroll loading on and pull-up loading off, and attaches the
 * refresh listener, the empty view (which also takes taps) and the item click listener. It then
 * starts a pull refresh once per onCreate. loadTrades asks for 20 items from a given offset and
 * also hands that offset to MyGeniusCallback. loadTrades and stopRefreshing are not called within
 * this class.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.IndexAdapter;
import com.calrodex.stock.bean.CollectTradeList;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGeniusActivity extends BaseSwipeBackActivity {
    PullToRefreshListView refreshList;
    ListView listView;
    IndexAdapter adapter;
    /**
     * Starts at 0 and nothing in this class changes it.
     */
    int offset = 0;
    List<CollectTradeList.Item> items = new ArrayList<>();
    /**
     * Both listeners are built as field initializers with this activity.
     */
    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new MyGeniusPullListener(this);
    final AdapterView.OnItemClickListener itemClickListener = new GeniusItemClickListener(this);
    private void initViews() {
        setTitle("我的牛人动态");
        refreshList = (PullToRefreshListView) findViewById(R.id.list);
        listView = refreshList.getRefreshableView();
        // Loading from the bottom is left to scroll loading rather than a pull-up gesture.
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        refreshList.setOnRefreshListener(refreshListener);
        listView.setFooterDividersEnabled(false);
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无牛人的相关动态");
        textView.setTextColor(getResources().getColor(R.color.gray));
        textView.setVisibility(View.GONE);
        ((ViewGroup)listView.getParent()).addView(textView);
        // The empty view has its own click listener, given this activity, besides showing when the
        // list is empty.
        textView.setOnClickListener(new MyGeniusRefreshClickListener(this));
        listView.setEmptyView(textView);
        listView.setOnItemClickListener(itemClickListener);
        // Refreshes only once per onCreate, not on every resume as MyCollectActivity does.
        refreshList.doPullRefreshing(true, 100);
    }

    /**
     * The same refreshOffset goes to the server and to the callback. Page size is fixed at 20.
     */
    final void loadTrades(int refreshOffset) {
        MyGeniusCallback cb = new MyGeniusCallback(this, this, CollectTradeList.class, refreshOffset);
        Map<String, Object> params = new HashMap<>();
        params.put("offset", refreshOffset);
        params.put("number", 20);
        client.request("/collect/listtrade", params, cb);
    }

    /**
     * Completes both directions because either kind of load may be the one running.
     */
    final void stopRefreshing() {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_genius);
        initViews();
    }
}
