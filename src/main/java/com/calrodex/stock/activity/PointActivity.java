/*
 * Shows the user's points history in a list under a header for the point total, requesting 20
 * entries per call from /scoreAction/GetScoreHistoryPro. The first request is made at the end of
 * onCreate, and pull-up loading is handed to PointPullListener, which is given this activity.
 * Results go to PointHistoryCallback, parsed as PointHistoryNew.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.PointAdapter;
import com.calrodex.stock.bean.PointHistoryNew;
import com.calrodex.stock.bean.Score;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分明细
 */
public class PointActivity extends BaseSwipeBackActivity {
    /**
     * Start position sent with each request; this class leaves it at 0.
     */
    int offset;
    /**
     * The list given to PointAdapter when the adapter is created.
     */
    List<Score> scores = new ArrayList<>();
    Context context;
    PullToRefreshListView refreshView;
    ListView listView;
    ImageView helpIcon;
    int totalScore;
    PointAdapter adapter;
    LayoutInflater inflater;
    TextView pointView;
    View emptyView;

    /**
     * Inflates the header and keeps its point TextView in pointView for later updates.
     */
    private View createHeaderView() {
        View view = inflater.inflate(R.layout.header_point, null);
        pointView = (TextView) view.findViewById(R.id.point);
        return view;
    }

    /**
     * Requests one page of 20 entries starting at offset.
     */
    final void loadScoreHistory() {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("number", 20);
        client.requestAction("/scoreAction/GetScoreHistoryPro", params, new PointHistoryCallback(this, context, PointHistoryNew.class));
    }

    private View.OnClickListener helpClickListener = new PointRuleClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        inflater = LayoutInflater.from(context);
        setContentView(R.layout.activity_point);
        helpIcon = (ImageView) findViewById(R.id.help);
        helpIcon.setOnClickListener(helpClickListener);

        refreshView = (PullToRefreshListView) findViewById(R.id.list);
        // Only pull-up loading is enabled; there is no pull-down refresh and no automatic load on
        // scroll.
        refreshView.setScrollLoadEnabled(false);
        refreshView.setPullRefreshEnabled(false);
        refreshView.setPullLoadEnabled(true);
        listView = refreshView.getRefreshableView();
        emptyView = findViewById(R.id.empty);
        // Added before setAdapter, which older platform versions require. Marking it not
        // selectable keeps taps on the header from selecting it.
        listView.addHeaderView(createHeaderView(), null, false);
        adapter = new PointAdapter(context, scores);
        listView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PointPullListener(this));

        loadScoreHistory();
    }
}
