package com.calrodex.stock.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.FeedAdapter2;
import com.calrodex.stock.bean.ViewPointList;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 分析师推荐列表，按最后一条观点的 id 和日期翻页
 */
public class IndexNewAnalystActivity extends BaseSwipeBackActivity {

	private PullToRefreshListView refreshListView;
	FeedAdapter2 adapter;
	int pageNo;
	long lastDate;

	/**
	 * id 0 and date 0 ask for the newest page; the adapter then clears its rows.
	 */
	final void loadViewPoints(int id, long date) {
		IndexNewAnalystRequest request = new IndexNewAnalystRequest(this, this, ViewPointList.class, id);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("number", 20);
		params.put("date", date);
		params.put("id", id);
		client.get("/viewpoint/list", params, request);
	}

	final void finishRefresh() {
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_new_analyst);
		setTitle(R.string.index_new_analyst);
		refreshListView = (PullToRefreshListView) findViewById(R.id.list);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(new IndexNewAnalystPullListener(this));
		ListView listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(0);
		adapter = new FeedAdapter2(this);
		listView.setAdapter(adapter);
		refreshListView.doPullRefreshing(true, 500);
	}
}
