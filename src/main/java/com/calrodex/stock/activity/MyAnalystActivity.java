/*
 * Shows the latest posts of analysts the user follows, as a paged pull-to-refresh list. initViews
 * enables scroll loading, disables pull-up loading, attaches a hidden centred empty-state prompt
 * to the list's parent and ends with an automatic refresh handled by MyAnalystRefreshListener.
 * loadViewPoints requests 20 items from /collect/listviewpoint at a given offset and passes both
 * the reply and that offset to MyAnalystCallback; finishRefresh completes both pull directions.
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
import com.calrodex.stock.bean.CollectViewPointList;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的分析师动态
 *
 */
public class MyAnalystActivity extends BaseSwipeBackActivity {

    PullToRefreshListView refreshList;
    ListView listView;
    IndexAdapter adapter;

    int offset = 0;
    List<CollectViewPointList.Item> viewPoints = new ArrayList<>();

    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new MyAnalystRefreshListener(this);

    final AdapterView.OnItemClickListener itemClickListener = new MyAnalystItemClickListener(this);

    /**
     * 初始化View
     */
    private void initViews() {
        setTitle("我的分析师动态");
        refreshList = (PullToRefreshListView) findViewById(R.id.list);
        listView = refreshList.getRefreshableView();


        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        refreshList.setOnRefreshListener(refreshListener);
        listView.setFooterDividersEnabled(false);

        //空内容
        TextView empty = new TextView(this);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //居中对齐
        ((LinearLayout.LayoutParams) params).gravity=Gravity.CENTER;
        empty.setLayoutParams(params);
        empty.setGravity(Gravity.CENTER);
        empty.setText("快去添加分析师查看他们的最新动态吧");
        empty.setTextColor(getResources().getColor(R.color.gray));
        empty.setVisibility(View.GONE);
        ViewGroup container = (ViewGroup) listView.getParent();
        // setEmptyView only switches visibility, so the text must be inserted into the list's
        // parent to appear at all.
        container.addView(empty);
        empty.setOnClickListener(new MyAnalystRetryClickListener(this));
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(itemClickListener);
        // Triggers the first load in code instead of waiting for a pull.
        refreshList.autoRefresh(true, 100);
    }

    //加载分析师动态
    final void loadViewPoints(final int offset) {
        // The callback is built with the requested offset, so each reply is paired with the page
        // it answers; e.g. offset 20 is the second page of 20.
        MyAnalystCallback handler = new MyAnalystCallback(this, this, CollectViewPointList.class, offset);
        Map<String, Object> params = new HashMap<>();
        // The parameter shadows the offset field; the field is not read here.
        params.put("offset", offset);
        params.put("number", 20);
        client.get("/collect/listviewpoint", params, handler);
    }

    /**
     * 结束刷新
     */
    final void finishRefresh() {
        refreshList.completePullDown();
        refreshList.completePullUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_genius);
        initViews();
    }
}
