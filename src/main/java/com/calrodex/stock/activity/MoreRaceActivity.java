/*
 * Shows the groups of one race, paged 20 at a time from /race/listgroup, using the "id" and
 * "title" intent extras. onCreate reads both extras before initViews, so the title view and the
 * first request already have them. initViews then starts a refresh straight away. The refresh
 * listener is a separate class built with this activity, and loadGroups and stopRefreshing are
 * package-visible so it can call them. Tapping a row opens RankingActivity with that RaceItem, and
 * the help button opens NewsActivity at a fixed competition URL.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.adapter.MoreRaceAdapter;
import com.calrodex.stock.bean.MoreRaceGroup;
import com.calrodex.stock.bean.RaceItem;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class MoreRaceActivity extends BaseSwipeBackActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private PullToRefreshListView refreshList;
	ListView listView;
	private ImageButton backButton;
	private ImageButton helpButton;
	private TextView titleView;
	MoreRaceAdapter adapter;
	private String title;
	/**
	 * -1 marks a missing "id" extra and is sent as the id anyway.
	 */
	private int raceId = -1;
	int offset = 0;

	private void initViews() {
		refreshList = (PullToRefreshListView) findViewById(R.id.list);
		listView = refreshList.getRefreshableView();
		backButton = (ImageButton) findViewById(R.id.back);
		helpButton = (ImageButton) findViewById(R.id.help);
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(title);
		// Pull-up loading is off; later pages load by scrolling to the end of the list.
		refreshList.setPullLoadEnabled(false);
		refreshList.setScrollLoadEnabled(true);
		refreshList.setOnRefreshListener(refreshListener);
		backButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setFooterDividersEnabled(false);
		// The refresh is triggered only after the listener is set, so the first load goes through
		// it.
		refreshList.doPullRefreshing(true, 100L);
	}

	final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new MoreRaceRefreshListener(
			this);

	final void loadGroups(int offset) {
		// The offset goes to the callback too, so the callback knows which page its response
		// belongs to.
		MoreRaceCallback callback = new MoreRaceCallback(this, this,
				MoreRaceGroup.class, offset);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", raceId);
		map.put("offset", offset);
		map.put("number", 20);
		client.get("/race/listgroup", map, callback);
	}

	final void stopRefreshing() {
		refreshList.onPullDownRefreshComplete();
		refreshList.onPullUpRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == helpButton) {
			Intent webIntent = new Intent(this, NewsActivity.class);
			webIntent.putExtra("title", "赛事说明");
			webIntent.putExtra("url",
					AppConfig.UrlConfig.competitionUrl);
			startActivity(webIntent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_race);
		title = getIntent().getStringExtra("title");
		raceId = getIntent().getIntExtra("id", -1);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read through parent.getAdapter(), which keeps position aligned when the
		// ListView wraps its adapter for header or footer views. A null item is ignored.
		RaceItem race = (RaceItem) parent.getAdapter().getItem(position);
		if (race != null) {
			Intent intent = new Intent(this, RankingActivity.class);
			// The RaceItem is given this screen's title before it is put into the intent, so
			// RankingActivity receives both together.
			race.setGroupTitle(title);
			intent.putExtra("race", race);
			startActivity(intent);
		}
	}
}
