/*
 * Shows a paged ranking of people, in account or analyst mode. A "race" extra forces account mode
 * for that race from /race/list and shows a header with the race period and state; otherwise the
 * "type" and "url" extras give the mode and endpoint. Pages of 20 are requested through
 * loadPersons, with the offset supplied by the caller, and RankingListCallback gets each response.
 * The refresh listener and that callback reach this activity's package-visible members. Tapping a
 * row opens GeniusActivity in account mode or RecommenderActivity in analyst mode, passing the
 * person's id.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.adapter.PersonRankAdapter;
import com.calrodex.stock.bean.Person;
import com.calrodex.stock.bean.PersonList;
import com.calrodex.stock.bean.RaceItem;
import com.calrodex.stock.util.RankType;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingActivity extends BaseSwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageButton backButton;
    private ImageButton helpButton;
    private TextView titleView;
    private PullToRefreshListView refreshView;
    private ListView listView;
    /**
     * The same list object is handed to PersonRankAdapter, so it is the data behind the rows that
     * onItemClick indexes.
     */
    List<Person> persons = new ArrayList<Person>();
    PersonRankAdapter adapter;
    private RankType rankType;
    private String url;
    private RaceItem race;
    private FrameLayout headerLayout;
    private TextView periodView;
    private TextView statusView;

    int currentOffset;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);
        helpButton = (ImageButton) findViewById(R.id.help);
        titleView = (TextView) findViewById(R.id.activity_title);

        headerLayout = (FrameLayout) findViewById(R.id.header);
        periodView = (TextView) findViewById(R.id.tvPeriod);
        statusView = (TextView) findViewById(R.id.tvStatus);

        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        refreshView = (PullToRefreshListView) findViewById(R.id.list);
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(refreshListener);

        listView = refreshView.getRefreshableView();
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
    }

    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new RankingPullListener(this);

    /**
     * Asks for 20 people starting at offset. The race id is added only in race mode, so other
     * rankings send just offset and number to their own url.
     */
    final void loadPersons(int offset) {
        RankingListCallback callback = new RankingListCallback(this, this, PersonList.class, offset);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("offset", offset);
        params.put("number", 20);
        if (race != null) {
            params.put("id", race.getId());
        }
        client.request(url, params, callback);
    }

    private void loadIntentData() {
        rankType = (RankType) getIntent().getSerializableExtra("type");
        url = getIntent().getStringExtra("url");
        race = (RaceItem) getIntent().getSerializableExtra("race");
        // A race extra overrides whatever type and url the intent carried.
        if (race != null) {
            rankType = RankType.ACCOUNT;
            url = "/race/list";
            headerLayout.setVisibility(View.VISIBLE);
            periodView.setText(StockFormatUtil.formatDateRange(race.getBegin(), race.getEnd()));
            // The label is one of two fixed strings chosen by race.isFinish().
            statusView.setText(race.isFinish() ? "已结束" : "进行中");
            // The group title and race title are joined with no separator.
            titleView.setText(race.getGroupTitle() + race.getTitle());
        } else {
            if (rankType == RankType.ACCOUNT) {
                titleView.setText(R.string.title_account_rank);
            } else {
                titleView.setText(R.string.title_analyst_rank);
            }
        }

        // Created only after rankType is final, because the adapter is given that mode.
        adapter = new PersonRankAdapter(this, persons, rankType);
        listView.setAdapter(adapter);
        // The first page is fetched by starting a pull refresh.
        refreshView.doPullRefreshing(true, 500);
    }

    final void finishRefresh() {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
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
            // Two separate checks; when rankType is neither value, NewsActivity is opened with no
            // title or url extras.
            if (rankType == RankType.ACCOUNT) {
                intent.putExtra("title", "赛事说明");
                intent.putExtra("url", AppConfig.UrlConfig.competitionUrl);
            }
            if (rankType == RankType.ANALYST) {
                intent.putExtra("title", "分析师说明");
                intent.putExtra("url", AppConfig.UrlConfig.analystUrl);
            }

            this.startActivity(intent);
            break;
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        initViews();
        // initViews must run first, since loadIntentData uses the header, title and list views it
        // finds.
        loadIntentData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Both modes pass the tapped person's id from persons at the clicked position; only the
        // target activity differs.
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
