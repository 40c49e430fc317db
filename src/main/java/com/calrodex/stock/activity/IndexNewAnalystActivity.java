/*
 * Analyst viewpoint list built on the shared list base. onCreate sets the list up with its pull
 * listener, and loadViewPoints fetches a page from /viewpoint/list.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.ViewPointList;

/**
 * 分析师推荐列表，按最后一条观点的 id 和日期翻页
 */
public class IndexNewAnalystActivity extends IndexNewListActivity {

	final void loadViewPoints(int id, long date) {
		// The id goes into the request callback as well as into the query.
		loadPage("/viewpoint/list", new IndexNewAnalystRequest(this, this, ViewPointList.class, id), id, date);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpList(R.layout.activity_index_new_analyst, R.string.index_new_analyst, new IndexNewAnalystPullListener(this));
	}
}
