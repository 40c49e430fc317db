/*
 * Base class for the paged feed lists. setUpList builds a pull-to-refresh list backed by
 * FeedAdapter2 and starts a refresh. loadPage sends the paging query that the subclasses build
 * their requests on. lastId and lastDate hold paging state for the subclasses, and finishRefresh
 * stops both loading indicators.
 */
package com.calrodex.stock.activity;

import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.FeedAdapter2;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页的牛人列表（分析师推荐、牛人交易），按最后一条的 id 和日期翻页
 */
abstract class IndexNewListActivity extends BaseSwipeBackActivity {

	private PullToRefreshListView refreshListView;
	FeedAdapter2 adapter;
	int lastId;
	long lastDate;

	/**
	 * id 0 and date 0 ask for the newest page; the adapter then clears its rows.
	 */
	final void loadPage(String path, ApiCallback request, int id, long date) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Every page asks for 20 items, keyed by the id and date passed in.
		params.put("number", 20);
		params.put("date", date);
		params.put("id", id);
		client.get(path, params, request);
	}

	final void finishRefresh() {
		// Both indicators are stopped, so neither keeps spinning whichever direction started the
		// load.
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
	}

	/**
	 * Called from onCreate; starts loading the newest page.
	 */
	final void setUpList(int layoutId, int titleId, PullToRefreshBase.OnRefreshListener<ListView> listener) {
		setContentView(layoutId);
		setTitle(titleId);
		refreshListView = (PullToRefreshListView) findViewById(R.id.list);
		// Pull-up loading is off and scroll loading is on, so older pages load when the list's end
		// is reached.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(listener);
		ListView listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(0);
		adapter = new FeedAdapter2(this);
		listView.setAdapter(adapter);
		// The refresh starts automatically, with a 500 ms delay.
		refreshListView.doPullRefreshing(true, 500);
	}
}
