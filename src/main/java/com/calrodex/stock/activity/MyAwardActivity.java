/*
 * Shows the user's awards in a paged pull-to-refresh list. initViews binds an AwardAdapter over
 * the awards list, wires the back and description buttons and starts an automatic refresh, handled
 * by MyAwardPullListener. loadAwards asks the invite service for 20 awards from the current offset
 * field and passes the reply to MyAwardCallback; finishRefresh completes both pull directions.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.adapter.AwardAdapter;
import com.calrodex.stock.bean.Award;
import com.calrodex.stock.bean.MyAward;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAwardActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private PullToRefreshListView refreshList;
    private ListView listView;
    TextView emptyText;

    /**
     * Never assigned in this class, so it starts at 0 and the first request asks for the first
     * page.
     */
    int offset;
    AwardAdapter adapter;
    List<Award> awards = new ArrayList<>();

    /**
     * 下拉刷新的回调
     */
    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener =new MyAwardPullListener(this);


    private void initViews() {
        refreshList = (PullToRefreshListView) findViewById(R.id.list);
        emptyText = (TextView) findViewById(R.id.empty);
        listView = refreshList.getRefreshableView();
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        listView.setFooterDividersEnabled(false);
        refreshList.setOnRefreshListener(refreshListener);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.des).setOnClickListener(this);
        adapter = new AwardAdapter(this,awards);
        listView.setAdapter(adapter);
        refreshList.autoRefresh(true, 100);
    }

    final void finishRefresh() {
        refreshList.completePullDown();
        refreshList.completePullUp();
    }

    //加载Award列表
    final void loadAwards() {
        // Takes no argument: the page start comes from the offset field, so whoever loads the next
        // page must advance that field first.
        MyAwardCallback handler = new MyAwardCallback(this, this, MyAward.class);
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("offset", offset);
        params.put("number", 20);
        client.getInvite("/inviteAction/GetAward", params, handler);
    }

    @Override
    public void onClick(View view) {
        // Handles only the two ids registered in initViews: des opens the award description page
        // in NewsActivity, back closes the screen; other views are ignored.
        int id = view.getId();
        if(id == R.id.des){
            Intent intent = new Intent(this, NewsActivity.class);
            intent.putExtra("title", "奖品说明");
            intent.putExtra("url", AppConfig.UrlConfig.invite3Url);
            startActivity(intent);
        }else if(id == R.id.back){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_award);
        initViews();
    }


}
