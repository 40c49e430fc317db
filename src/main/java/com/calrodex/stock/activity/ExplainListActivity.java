/*
 * Shows the list of explanation entries in a pull-to-refresh list. The data is requested once in
 * onCreate from "/Help/competionlist" with no parameters and handled by ExplainListCallback, and
 * taps on a row go to ExplainItemClickListener.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.RaceListAdapter;
import com.calrodex.stock.bean.ExplainList;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ExplainListActivity extends BaseSwipeBackActivity {
	private PullToRefreshListView refreshListView;
	 RaceListAdapter adapter;
	private ListView listView;
	private List<ExplainList.Item> items = new ArrayList<ExplainList.Item>();

	private void initView(){
		setTitle("榜单说明");
		refreshListView = (PullToRefreshListView) findViewById(R.id.list);
		listView = refreshListView.getRefreshableView();
		adapter =new RaceListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ExplainItemClickListener(this));
	}

	private void loadExplainList(){
		ExplainListCallback callback = new ExplainListCallback(this,this,ExplainList.class);
		client.request("/Help/competionlist",null,callback);
	}



	/**
	 * Clears both the pull-down and pull-up refresh states together, so a caller does not need to
	 * know which direction was active.
	 */
	final void finishRefresh(){
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explain_list);
		initView();
		loadExplainList();
	}

}
