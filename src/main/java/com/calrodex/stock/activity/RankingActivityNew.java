/*
 * Shows a pull-to-refresh ranking of people, either a race or account ranking or an analyst
 * ranking, whose request path comes from the launching intent. onCreate wires the views first,
 * then initData reads the extras, builds the adapter over the shared persons list and starts a
 * refresh. Pages are fetched through client.get, and the offset is passed to
 * RankingNewAppendCallback or RankingNewPageCallback. Each time the activity resumes with rows
 * already counted in loadedCount, that many rows are fetched again from offset 0.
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
import com.calrodex.stock.adapter.RankingAdapter2;
import com.calrodex.stock.bean.Person;
import com.calrodex.stock.bean.PersonList;
import com.calrodex.stock.bean.RaceItem;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.RankType;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingActivityNew extends BaseSwipeBackActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private PullToRefreshListView refreshList;
    private ListView listView;
    private ImageButton backButton, helpButton;
    private TextView titleView;
    private RankType rankType;
    private RaceItem race;
    User user;
    /**
     * Backs the adapter and is indexed directly by onItemClick, so row positions must match its
     * order.
     */
    List<Person>persons=  new ArrayList<Person>();
    RankingAdapter2 adapter;
    /**
     * Number of rows currently loaded; zero means nothing has loaded yet, and then onResume skips
     * the reload.
     */
    int loadedCount;
    final RankingAdapter2.OnFollowClickListener adapterListener = new RankingCollectListener(this);
    /**
     * Request path taken from the intent, replaced with "/race/list" when a race is given.
     */
    String url;

    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new RankingNewPullListener(this);

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        initViews();
        initData();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);
        helpButton = (ImageButton) findViewById(R.id.help);
        titleView = (TextView)findViewById(R.id.activity_title);
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        refreshList = (PullToRefreshListView) findViewById(R.id.list);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        refreshList.setOnRefreshListener(refreshListener);
        listView = refreshList.getRefreshableView();
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
    }

    /**
     * Requests a fixed page of 20 rows starting at offset, adding the race id only for a race
     * ranking.
     */
    final void loadPage(int offset) {
        RankingNewAppendCallback callback = new RankingNewAppendCallback(this, this, PersonList.class, offset);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("offset", offset);
        params.put("number", 20);
        if(race != null){
            params.put("id", race.getId());
        }
        client.get(url,params, callback);
    }
    /**
     * Same request as loadPage but with a caller-chosen size and a different callback; onResume
     * uses it to refetch, for example, 40 loaded rows as offset 0 and number 40.
     */
    private void loadPageOfSize(int offset, int number) {
        RankingNewPageCallback callback = new RankingNewPageCallback(this, this, PersonList.class, offset);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("offset", offset);
        params.put("number", number);
        if(race != null){
            params.put("id", race.getId());
        }
        client.get(url,params, callback);
    }

    private void initData() {
        rankType = (RankType) getIntent().getSerializableExtra("type");
        url = getIntent().getStringExtra("url");
        // A race extra takes precedence over the type and url extras: the ranking is forced to
        // ACCOUNT and the race title becomes the screen title.
        race = (RaceItem) getIntent().getSerializableExtra("race");
        if (race != null) {
            rankType = RankType.ACCOUNT;
            url = "/race/list";
            titleView.setText(race.getTitle());
        } else {
            if (rankType == RankType.ACCOUNT) {
                titleView.setText(R.string.title_account_rank);
            } else {
                titleView.setText(R.string.title_analyst_rank);
            }
        }
        // user is first read in onResume, which Android calls after onCreate, so here the field
        // still holds its default null.
        adapter = new RankingAdapter2(this, persons, rankType, -1, adapterListener, user);
        listView.setAdapter(adapter);
        // Starts the refresh cycle without a user gesture, so refreshListener drives the first
        // load.
        refreshList.startRefreshing(true, 500L);
    }

    /**
     * Closes both the pull-down and the scroll-load indicators, whichever kind of load just
     * finished.
     */
    final void stopRefreshing() {
        refreshList.finishPullDownRefresh();
        refreshList.finishPullUpLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.help:
                Intent intent = new Intent();
                intent.setClass(this, NewsActivity.class);
                // Only ACCOUNT and ANALYST add a title and url; any other type opens NewsActivity
                // without these extras.
                if (rankType == RankType.ACCOUNT) {
                    intent.putExtra("title", "赛事说明");
                    intent.putExtra("url", AppConfig.UrlConfig.competitionUrl);
                }
                if (rankType == RankType.ANALYST) {
                    intent.putExtra("title", "分析师说明");
                    intent.putExtra("url", AppConfig.UrlConfig.analystUrl);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume so the latest stored user is available after returning from other
        // screens.
        user = User.read(this);
        if (loadedCount != 0) {
            loadPageOfSize(0, loadedCount);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position indexes persons directly; for a type other than ACCOUNT or ANALYST the
        // intent gets no target class.
        if (rankType == RankType.ACCOUNT) {
            intent.putExtra("id", persons.get(position).getId());
            intent.setClass(this, GeniusActivity.class);
        }
        if (rankType == RankType.ANALYST) {
            intent.putExtra("id", persons.get(position).getId());
            intent.setClass(this, RecommenderActivity.class);
        }
        startActivity(intent);
    }
}
