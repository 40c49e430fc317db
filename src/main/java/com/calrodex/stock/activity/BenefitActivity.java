/*
 * Shows a ranking list for the RankType passed in the intent, fetched from an intent-supplied url
 * and optionally scoped to a race. Pages are requested through helper listener classes that hold
 * this activity. Tapping a row opens a profile screen chosen by rank type. The history button
 * opens the race group's past results. Each time the screen resumes with reloadCount set, the top
 * rows are fetched again.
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
import com.calrodex.stock.adapter.RankingAdapter2;
import com.calrodex.stock.bean.Person;
import com.calrodex.stock.bean.PersonList;
import com.calrodex.stock.bean.RaceItemNew;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.RankType;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**战绩排行界面
 */
public class BenefitActivity extends BaseSwipeBackActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ImageButton backButton;
	private ImageButton helpButton;
	private TextView titleView;
	private PullToRefreshListView listView;
    private ListView refreshableListView;
	private RaceItemNew race;
	private RankType rankType;
	String url;
	List<Person> persons = new ArrayList<Person>();
	RankingAdapter2 adapter;
	/**
	 * When nonzero, onResume refetches this many rows starting from offset 0.
	 */
	int reloadCount;
	User currentUser;
	final RankingAdapter2.OnFollowClickListener adapterCallback = new BenefitCollectListener(this);
	final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new BenefitRefreshListener(this);

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back);
		helpButton = (ImageButton) findViewById(R.id.help);
		titleView = (TextView) findViewById(R.id.activity_title);
		// The help slot shows a history icon. It is made visible only for a race whose isMore is
		// true.
		helpButton.setImageDrawable(getResources().getDrawable(R.drawable.history));
		backButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.list);
		// Pull-up loading is turned off, and loading more happens by scrolling to the end instead.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		listView.setOnRefreshListener(refreshListener);
        refreshableListView = listView.getRefreshableView();
        refreshableListView.setFooterDividersEnabled(false);
        refreshableListView.setOnItemClickListener(this);	    
	}

    private void initData() {
        // All three extras come from the caller. race may be absent, in which case the list is not
        // tied to a race.
        rankType = (RankType) getIntent().getSerializableExtra("type");
    	url = getIntent().getStringExtra("url");
    	race = (RaceItemNew) getIntent().getSerializableExtra("race");
    	
    	if (null != race) {
    	    titleView.setText(race.getRaceName());
    	    if (race.isMore()) {
    	        helpButton.setVisibility(View.VISIBLE);
    	    }
    	    adapter = new RankingAdapter2(this, persons, rankType, race.getRaceId(), adapterCallback, currentUser);
    	} else {
    	    // -1 is passed as the race id when there is no race.
    	    adapter = new RankingAdapter2(this, persons, rankType, -1, adapterCallback, currentUser);
    	}
     	   
    	refreshableListView.setAdapter(adapter);
    	// Starts the first load by triggering a refresh as if the user had pulled down.
    	listView.doPullRefreshing(true, 500);
		
     }
    
	/**
	 * Requests one page of 20 rows from offset, and the race id is
	 * added only when a race exists.
	 */
	final void loadPersons(int offset) {
		// Unlike the two-argument overload, this callback is told the offset of the page it
		// receives.
		BenefitPageLoadCallback callback = new BenefitPageLoadCallback(this, this, PersonList.class, offset);
        Map<String, Object> param = new HashMap<String, Object>();
		param.put("offset", offset);
		param.put("number", 20);
		if (null != race) {
		    param.put("id", race.getRaceId());
		}
		client.request(url, param, callback);
    }
	/**
	 * Fetches size rows in a single request. For example, with reloadCount 60, onResume calls this
	 * with offset 0 and size 60, refetching rows 0 to 59 at once instead of in three pages of 20.
	 */
	private void loadPersons(int offset, int size) {
		BenefitLoadCallback callback = new BenefitLoadCallback(this, this, PersonList.class);
        Map<String, Object> param = new HashMap<String, Object>();
		param.put("offset", offset);
		param.put("number", size);
		if (null != race) {
		    param.put("id", race.getRaceId());
		}
		client.request(url, param, callback);
    }
	
	final void finishRefresh() {
		// Both indicators are ended because a load may have come from either a pull-down or a
		// scroll load.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.help:
		    Intent intent = new Intent();
		    intent.setClass(this, HistoryBenefitActivity.class);
		    // The help button is made visible only when race is non-null, so this branch reads
		    // race's group id and name.
		    intent.putExtra("id", race.getGroupId());
		    intent.putExtra("title", race.getGroupName());
		    startActivity(intent);
		    break;
		default:
			break;
	    }
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		initViews();
		initData();
	}

	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	    Intent intent = new Intent();
	    // ACCOUNT, SHENGLV and RENQI rows open GeniusActivity. ANALYST rows open
	    // RecommenderActivity. For any other type the intent is started without a target class.
	    // position indexes persons directly.
	    if (rankType == RankType.ACCOUNT || rankType == RankType.SHENGLV || rankType == RankType.RENQI) {
	        intent.putExtra("id", persons.get(position).getId());
	        intent.setClass(this, GeniusActivity.class); 
	    }
	    if (rankType == RankType.ANALYST) {
            intent.putExtra("id", persons.get(position).getId());
            intent.setClass(this, RecommenderActivity.class); 

        }
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The user is re-read on every resume, so a login change made on another screen is picked
		// up here.
		currentUser = User.read(this);
		// On the first resume reloadCount is still 0, so only the refresh started in initData
		// runs.
		if (reloadCount != 0) {
			loadPersons(0, reloadCount);
		}
	}
}
