/*
 * Shows the activity center as a paged pull-to-refresh list. initViews turns on scroll loading,
 * turns off pull-up loading, adds a clickable footer and a hidden centred empty-state text, and
 * ends with an automatic refresh handled by MyActRefreshListener. loadActivities asks
 * client.getEvents for 20 entries from a given offset and gives the reply to MyActCallback;
 * finishRefresh completes both pull directions afterwards. The package-visible offset, activities
 * and adapter fields sit beside listeners and callbacks that each receive this activity.
 */
package com.calrodex.stock.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.ActivityAdapter;
import com.calrodex.stock.bean.MyActivityList;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动中心
 *
 */
public class MyActActivity extends BaseSwipeBackActivity {

    PullToRefreshListView refreshList;
    ListView listView;
    ActivityAdapter adapter;
    int offset = 0;
    MyActivityList activities = new MyActivityList();

    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new MyActRefreshListener(this);

    final AdapterView.OnItemClickListener itemClickListener = new MyActItemClickListener(this);

    /**
     * 初始化View
     */
    private void initViews() {
        setTitle("活动中心");
        refreshList = (PullToRefreshListView) findViewById(R.id.list);
        listView = refreshList.getRefreshableView();
        // Inflated against listView to get its layout params but not attached; addFooterView
        // attaches it below the rows.
        View footer = LayoutInflater.from(this).inflate(R.layout.text_my_actactivity, listView, false);
        footer.setBackgroundColor(Color.parseColor("#f5f5f5"));
        footer.setOnClickListener(new MyActEmptyClickListener(this));

        listView.addFooterView(footer);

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
        empty.setText("暂无活动");
        empty.setTextColor(getResources().getColor(R.color.gray));
        empty.setVisibility(View.GONE);
        // The empty view is added to the list's parent because setEmptyView only toggles its
        // visibility and never inserts it into the hierarchy.
        ViewGroup container = (ViewGroup) listView.getParent();
        container.addView(empty);
        empty.setOnClickListener(new MyActRetryClickListener(this));
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(itemClickListener);

        listView.setDivider(null);
        // Starts the first load in code, so the screen fills without a user pull.
        refreshList.autoRefresh(true, 100);
    }

    //加载活动列表
    final void loadActivities(final int offset) {
        MyActCallback handler = new MyActCallback(this, this, MyActivityList.class);
        Map<String, Object> params = new HashMap<>();
        // The parameter shadows the offset field, so the request uses only the value the caller
        // passes.
        params.put("offset", offset);
        params.put("number", 20);
        client.getEvents("/list", params, handler);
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
