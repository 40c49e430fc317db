/*
 * Shows hot concept groups in a pull-to-refresh list that is filled 20 at a time from
 * /quotation/concept. onCreate sets up the list and the title, then starts a pull-down refresh.
 * The refresh and item click listeners are separate objects built with this activity. Because
 * loadConcepts, stopRefreshing, offset and adapter are package-private, those listeners can reach
 * them.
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

public class HotConceptActivity extends BaseSwipeBackActivity {

	PullToRefreshListView listView;
	private ListView innerListView;
	IndustriesAdapter adapter;
	IndustriesList concepts;
	int offset = 0;
	
	final AdapterView.OnItemClickListener itemClickListener = new HotConceptItemClickListener(this);
	final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new HotConceptPullListener(this);
	
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		innerListView = listView.getRefreshableView();
		innerListView.setFooterDividersEnabled(false);
		innerListView.setVerticalScrollBarEnabled(false);
		
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		listView.setOnRefreshListener(refreshListener);
		adapter = new IndustriesAdapter(this, concepts);
		innerListView.setAdapter(adapter);
		innerListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Asks for 20 concepts starting at offset. The offset is also given to the HotConceptRequest
	 * that client.request receives along with the parameters.
	 */
	final void loadConcepts(int offset) {
		HotConceptRequest req = new HotConceptRequest(this, this, IndustriesList.class, offset);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("offset", offset);
		params.put("number", 20);
		client.request("/quotation/concept", params, req);
	}
	
	/**
	 * Ends both refresh states, whichever one started the load.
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
        setTitle(R.string.market_group_concept);
        // Runs after initViews has attached refreshListener, so this first refresh goes through
        // that listener.
        listView.doPullRefreshing(true, 500);
	}
}
