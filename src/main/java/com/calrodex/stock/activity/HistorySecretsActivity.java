/*
 * Lists the history entries for the h_id passed in, in pages of 20 from /zb/hispList. initViews
 * builds the list and requests the first page. Pull-down resets offset to 0, and pull-up raises it
 * by 20 before each request. Tapping an entry that was bought opens its detail. Any other entry
 * opens an info screen started for result with request code 1, and a RESULT_OK back from that
 * screen reloads every loaded row in a single request.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.SecretsHistoryAdapter;
import com.calrodex.stock.bean.SecretsHistoryBean;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class HistorySecretsActivity extends BaseSwipeBackActivity implements SecretsHistoryAdapter.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private int hId;
	private PullToRefreshListView pullLayout;
	private ListView listView;
	SecretsHistoryAdapter adapter;
	TextView emptyView;
	private Activity context;
	/**
	 * Start of the latest page requested. It is raised before the request is sent, so it counts
	 * pages asked for, not pages received.
	 */
	private int offset = 0;

	private void loadSecrets(int offset, int number, boolean reloadAll) {
		// The request object also receives the offset it was made for; a reload of every loaded
		// row (reloadAll) replaces the list, so it is handled as page 0.
		HistorySecretsRequest req = new HistorySecretsRequest(this, context, SecretsHistoryBean.class, reloadAll ? 0 : offset);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("h_id", hId);
		// Example: offset 40 with number 20 becomes offset 0 with number 60, the three pages
		// already loaded.
		if (reloadAll) {
			params.put("offset", 0);
			params.put("number", offset + number);
		} else {
			params.put("offset", offset);
			params.put("number", number);
		}
		client.request("/zb/hispList", params, req);
	}

	public void initViews() {
		pullLayout = (PullToRefreshListView) findViewById(R.id.pull_layout);
		emptyView = (TextView) findViewById(R.id.empty_view);
		listView = pullLayout.getRefreshableView();
		// A 10dp blank header spaces the first row from the top. It is added before setAdapter,
		// which older Android versions require for header views.
		View header = new View(context);
		AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 10));
		header.setLayoutParams(headerParams);
		header.setBackgroundResource(R.color.base_activity_white);
		listView.addHeaderView(header);
		listView.setDivider(null);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		pullLayout.setOnRefreshListener(this);
		adapter = new SecretsHistoryAdapter(context);
		listView.setAdapter(adapter);
		emptyView.setVisibility(View.VISIBLE);
		offset = 0;
		// The first page is requested directly, without going through a pull refresh.
		loadSecrets(offset, 20, false);
	}

	@Override
	public void onItemClick(SecretsHistoryBean.ListsEntity ent) {
		// The request code 1 passed here is the one onActivityResult checks for.
		if (ent.has_buy)
			ActivityNavigator.startSecretsDetail(context, ent.h_id, ent.p_id);
		else
			ActivityNavigator.startSecretsInfoForResult(context, ent.h_id, ent.p_id, 1);
	}

	public void stopRefreshing() {
		pullLayout.onPullUpRefreshComplete();
		pullLayout.onPullDownRefreshComplete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reuses the current offset with reloadAll, so every page already scrolled into view is
		// fetched again in one request.
		if (requestCode == 1 && resultCode == RESULT_OK)
			loadSecrets(offset, 20, true);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_secrets);
		context = this;
		hId = getIntent().getIntExtra("h_id", -1);
		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		offset = 0;
		loadSecrets(offset, 20, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		offset += 20;
		loadSecrets(offset, 20, false);
	}
}
