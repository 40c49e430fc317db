/*
 * Shows a paged list of race groups for the race id passed in the launching Intent, fetched 20 at
 * a time from /race/listgroup. onCreate reads the title and id extras and then calls initViews,
 * which wires up the pull-to-refresh list and starts a pull-down refresh once refreshListener is
 * attached. loadRaces sends one page request for a given offset. stopRefreshing clears the list's
 * refresh state. Tapping a row opens RankingActivityNew for that RaceItem.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.RaceGroupAdapter;
import com.calrodex.stock.bean.MoreRaceGroup;
import com.calrodex.stock.bean.RaceItem;
import com.calrodex.stock.AppConfig.UrlConfig;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class HistoryBenefitActivity extends BaseSwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titleView;
	private ImageButton backButton;
	private ImageButton helpButton;

	ListView refreshListView;
	private PullToRefreshListView listView;
	RaceGroupAdapter adapter;

	private String title;
	/**
	 * Stays -1 until onCreate reads the "id" extra. A missing extra also leaves -1, and that value
	 * is still sent as the id parameter.
	 */
	private int raceId = -1;
	/**
	 * Package-private, like adapter and refreshListView, so other classes in this package can
	 * reach the paging position. That includes the listener object built just below.
	 */
	int offset = 0;
	final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new HistoryBenefitPullListener(this);



	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		refreshListView = listView.getRefreshableView();
		backButton = (ImageButton) findViewById(R.id.back);
		helpButton = (ImageButton) findViewById(R.id.help);
		helpButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(title);

		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		listView.setOnRefreshListener(refreshListener);
		backButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		refreshListView.setOnItemClickListener(this);
		refreshListView.setFooterDividersEnabled(false);

		// Started only after refreshListener is set above, so this first refresh goes through that
		// listener rather than calling loadRaces directly.
		listView.doPullRefreshing(true, 100);
	}

	/**
	 * Asks for one page of 20 groups starting at offset for raceId. The same offset is also given
	 * to the HistoryBenefitRequest that client.request receives with the parameters.
	 */
	final void loadRaces(int offset) {
		HistoryBenefitRequest req = new HistoryBenefitRequest(this, this, MoreRaceGroup.class, offset);
		Map<String, Object> params = new HashMap<String, Object>();
    	params.put("id", raceId);
    	params.put("offset", offset);
    	params.put("number", 20);
    	client.request("/race/listgroup", params, req);
	}

	/**
	 * Ends both the pull-down and the pull-up state, so callers don't need to know which kind of
	 * refresh is running.
	 */
	final void stopRefreshing() {
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == helpButton) {
			Intent i = new Intent(this, NewsActivity.class);
			i.putExtra("title", "赛事说明");
			i.putExtra("url", UrlConfig.competitionUrl);
			startActivity(i);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null item opens nothing. Otherwise the item travels as the "race" extra, so RaceItem
		// must be a type an Intent extra can hold.
		RaceItem item = (RaceItem)parent.getAdapter().getItem(position);
		if (item != null) {
			Intent i = new Intent(this, RankingActivityNew.class) ;
			i.putExtra("race", item) ;
			startActivity(i) ;
		}
	}

}
