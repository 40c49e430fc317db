/*
 * Shows hot industry groups in a pull-to-refresh list that is filled 20 at a time from
 * /quotation/industries. Setup matches the concept screen: initViews wires the list, onCreate sets
 * the title and then starts a pull-down refresh. The refresh and item click listeners are objects
 * built with this activity. They can reach the package-private loadIndustries, stopRefreshing,
 * offset and adapter.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.IndustriesAdapter;
import com.calrodex.stock.bean.IndustriesList;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class HotIndustriesActivity extends BaseSwipeBackActivity {

	PullToRefreshListView listView;
	private ListView innerListView;
	IndustriesAdapter adapter;
	IndustriesList industries;
	int offset = 0;
	
	final AdapterView.OnItemClickListener itemClickListener = new HotIndustriesItemClickListener(this);
	final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new HotIndustriesPullListener(this);
	
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		innerListView = listView.getRefreshableView();
		innerListView.setFooterDividersEnabled(false);
		innerListView.setVerticalScrollBarEnabled(false);
		
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		listView.setOnRefreshListener(refreshListener);
		adapter = new IndustriesAdapter(this, industries);
		innerListView.setAdapter(adapter);
		innerListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Requests 20 industries from offset. The HotIndustriesRequest built here carries the same
	 * offset and goes to client.request with the parameters.
	 */
	final void loadIndustries(int offset) {
		HotIndustriesRequest req = new HotIndustriesRequest(this, this, IndustriesList.class, offset);
		Map<String, Object> params = new HashMap<String, Object>(); 
		params.put("offset", offset);
		params.put("number", 20);
		client.request("/quotation/industries", params, req);
	}
	
	/**
	 * Closes both the pull-down and pull-up states, so the caller does not have to know which one
	 * ran.
	 */
	final void stopRefreshing() {
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotindustries);
        initViews();
        setTitle(R.string.market_group_industries);
        // Called only after refreshListener is attached in initViews, so this first refresh is
        // handled by that listener.
        listView.doPullRefreshing(true, 500);
	}
}
