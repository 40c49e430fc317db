/*
 * Lists the simulated competition groups in a pull-to-refresh pinned-section list and opens a
 * screen for the tapped entry. onCreate wires the list and help button and starts refreshing;
 * loadRaceGroups requests /Race/groupTh with CupRaceGroupCallback, and onRefreshComplete stops
 * both the refresh and load-more indicators. onItemClick picks the target screen from the item's
 * trimmed type string.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.RaceNewAdapter;
import com.calrodex.stock.bean.RaceGroupNew;
import com.calrodex.stock.bean.RaceItemNew;
import com.calrodex.stock.util.RankType;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

public class CupPagerActivity extends BaseSwipeBackActivity implements
		AdapterView.OnItemClickListener {

	PinnedSectionListView listView;
	RaceNewAdapter raceAdapter;
	private PullToRefreshPinnedSectionListView refreshView;

	/**
	 * A field initializer, so it exists before onCreate registers it.
	 */
	final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener = new CupRefreshListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cup_pager);
		setTitle("模拟比赛");

		refreshView = (PullToRefreshPinnedSectionListView) findViewById(R.id.list);
		listView = (PinnedSectionListView) refreshView.getRefreshableView();
		listView.setShadowVisible(false);
		refreshView.setPullLoadEnabled(false);
		refreshView.setScrollLoadEnabled(true);
		refreshView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(this);
		listView.setFooterDividersEnabled(false);
		// A divider height of 0 leaves no gap between rows.
		listView.setDividerHeight(0);

		findViewById(R.id.help).setOnClickListener(
				new CupExplainClickListener(this));
		refreshView.startRefreshing(true, 100L);
	}

	final void loadRaceGroups() {
		CupRaceGroupCallback callback = new CupRaceGroupCallback(this, this,
				RaceGroupNew.class);
		// No parameters are sent with this request.
		client.request("/Race/groupTh", null, callback);
	}

	final void onRefreshComplete() {
		refreshView.stopRefreshing();
		refreshView.stopLoadingMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reading the item through parent.getAdapter() keeps positions right when the list wraps
		// its adapter for headers or footers; a null item ends the handler.
		RaceItemNew item = (RaceItemNew) parent.getAdapter().getItem(position);
		if (item == null)
			return;
		// Types are trimmed before matching. niuren and tv open the same race list ranked by
		// ACCOUNT, analyst uses /analyst/top with ANALYST, shenglv and renqi use the race list
		// with their own rank type, and realrace opens ActualCompetitionActivity with no extras;
		// any other type does nothing.
		if (item.getType().trim().equals("niuren")) {
			Intent intent = new Intent(this, BenefitActivity.class);
			intent.putExtra("race", item);
			intent.putExtra("url", "/race/list");
			intent.putExtra("type", RankType.ACCOUNT);
			startActivity(intent);

		} else if (item.getType().trim().equals("analyst")) {
			Intent intent = new Intent(this, BenefitActivity.class);
			intent.putExtra("race", item);
			intent.putExtra("url", "/analyst/top");
			intent.putExtra("type", RankType.ANALYST);
			startActivity(intent);
		} else if (item.getType().trim().equals("realrace")) {
			Intent intent = new Intent(this,
					com.calrodex.stock.activity.ActualCompetitionActivity.class);
			startActivity(intent);
		} else if (item.getType().trim().equals("tv")) {
			Intent intent = new Intent(this, BenefitActivity.class);
			intent.putExtra("race", item);
			intent.putExtra("url", "/race/list");
			intent.putExtra("type", RankType.ACCOUNT);
			startActivity(intent);
		} else if (item.getType().trim().equals("shenglv")) {
			Intent intent = new Intent(this, BenefitActivity.class);
			intent.putExtra("race", item);
			intent.putExtra("url", "/race/list");
			intent.putExtra("type", RankType.SHENGLV);
			startActivity(intent);
		} else if (item.getType().trim().equals("renqi")) {
			Intent intent = new Intent(this, BenefitActivity.class);
			intent.putExtra("race", item);
			intent.putExtra("url", "/race/list");
			intent.putExtra("type", RankType.RENQI);
			startActivity(intent);
		}

	}
}
