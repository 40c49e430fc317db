/*
 * Lists race groups from /race/group in a pinned-section pull-to-refresh list. Loading starts by
 * triggering a pull refresh on open. The response goes to a RaceInfoCallback built with this
 * activity, and finishRefresh and loadRaceGroups are package-visible so such helpers can call
 * them. Tapping a RaceItem opens RankingActivity with that item, and the help button opens
 * NewsActivity with the competition URL.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.adapter.RaceGroupAdapter2;
import com.calrodex.stock.bean.RaceGroup;
import com.calrodex.stock.bean.RaceItem;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

public class RaceActivity extends BaseSwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageButton backButton;
    private ImageButton helpButton;
    private TextView titleView;
    private PullToRefreshPinnedSectionListView refreshView;
    PinnedSectionListView listView;

    RaceGroupAdapter2 adapter;
    RaceGroup raceGroup;

    private void initViews() {
        refreshView = (PullToRefreshPinnedSectionListView) findViewById(R.id.list);
        listView = refreshView.getRefreshableView();
        backButton = (ImageButton) findViewById(R.id.back);
        helpButton = (ImageButton) findViewById(R.id.help);
        titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText(R.string.title_account_rank);

        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(false);
        refreshView.setOnRefreshListener(refreshListener);

        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);

    }

    /**
     * Built with this activity, which lets it call the package-visible loading and refresh
     * methods.
     */
    final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener = new RacePullListener(this);

    final void finishRefresh() {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
    }

    final void loadRaceGroups() {
        RaceInfoCallback callback = new RaceInfoCallback(this, this, RaceGroup.class);
        // The group list needs no parameters, so null is sent as the parameter map.
        client.request("/race/group", null, callback);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }

        // Separate checks; a view can match at most one of the two buttons.
        if (v == helpButton) {

            Intent intent = new Intent(this, NewsActivity.class);
            intent.putExtra("title", "赛事说明");
            intent.putExtra("url", AppConfig.UrlConfig.competitionUrl);
            this.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race);
        initViews();
        // The first load is started by showing a pull refresh rather than by calling
        // loadRaceGroups here.
        refreshView.doPullRefreshing(true, 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the parent's adapter, so the position matches the rows as shown; a
        // null item opens nothing. The item travels as the "race" extra, which RankingActivity
        // reads back with getSerializableExtra.
        RaceItem item = (RaceItem) parent.getAdapter().getItem(position);
        if (item != null) {
            Intent intent = new Intent(this, RankingActivity.class);
            intent.putExtra("race", item);
            this.startActivity(intent);
        }
    }
}
