/*
 * Shows help questions in a list loaded 20 at a time from /Help/list, starting at offset, which
 * grows as the user scrolls to the end. Tapping an item opens NewsActivity with a fixed detail
 * title and that item's URL.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.HelpListAdapter;
import com.calrodex.stock.bean.HelpList;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpListActivity extends BaseSwipeBackActivity{

    private PullToRefreshListView pullListView;
    private ListView listView;
    List<HelpList.Item> items = new ArrayList<>();
    HelpListAdapter adapter;
    int offset;

    /**
     * The click and refresh listeners are field initialisers, so they already exist when this
     * method registers them, even though they are declared below it.
     */
    private void initViews() {
        pullListView = (PullToRefreshListView)findViewById(R.id.list);
        listView = pullListView.getRefreshableView();

        // Pull-up loading is off and scroll-to-end loading is on, so new pages arrive through
        // scrolling.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        listView.setFooterDividersEnabled(false);
        setTitle("帮助");
        pullListView.setOnRefreshListener(refreshListener);
        adapter = new HelpListAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // Starts the first load from code.
        pullListView.doPullRefreshing(true, 100);
    }

    final AdapterView.OnItemClickListener itemClickListener = new HelpListItemClickListener(this);

    final void openItem(HelpList.Item item) {
        Intent intent = new Intent(this, NewsActivity.class);
        intent.putExtra("title", "问题详情");
        intent.putExtra("url", item.getUrl());
        startActivity(intent);
    }

    /**
     * Ends both refresh states, whichever of them the load started.
     */
    final void completeRefresh(){

        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
    }

    final void loadHelpList(){
        HelpListRequest responseHandler = new HelpListRequest(this, this, HelpList.class);
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("number", 20);
        client.request("/Help/list", params, responseHandler);

    }

    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new HelpListPullListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_list);
        initViews();
    }
}
