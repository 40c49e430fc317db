/*
 * Shows an analyst's profile: a list header with avatar, name and stats, over a paged history of
 * recommendations from "/analyst/info", fetched 20 at a time. The first response binds the header
 * and creates the adapter. Later responses replace the rows when offset is 0 and append them
 * otherwise. Tapping a row builds an intent for RecommendStockActivity and first fetches the
 * viewpoint collection list, passing the intent and viewpoint id to ViewPointCollectCallback. The
 * follow button toggles "/collect/add" or "/collect/del" for this analyst.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.AnalystHistoryAdapter;
import com.calrodex.stock.bean.AnalystInfo;
import com.calrodex.stock.bean.CollectViewPointList;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 选题人物的详细信息
 */
public class RecommenderActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private Context context;
    private ImageView avatarView;
    private TextView nameView, briefView, fansView;
    private TextView rankLabelView, rankView, rateView, recommendNumView;
    private TextView titleView;
    private ImageButton backButton;
    private ListView listView;
    private View headerView;
    private PullToRefreshListView refreshList;
    private ApiClient api;
    private StockApp app;
    private int analystId;
    private AnalystHistoryAdapter adapter;
    AnalystInfo.Analyst analyst;
    /**
     * Running total of the rows received, summed over every response.
     */
    int totalCount = 0;
    TextView followView;
    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new RecommenderRefreshListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommender);
        context = this;
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.activity_title);
        backButton = (ImageButton) findViewById(R.id.back);
        // listView is not yet assigned at this point, so null is passed as the parent; the header
        // is attached later in showAnalystInfo.
        headerView = LayoutInflater.from(this).inflate(R.layout.recommender_history_list_header, listView, false);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        briefView = (TextView) headerView.findViewById(R.id.tv_brief);
        fansView = (TextView) headerView.findViewById(R.id.fans);
        rankView = (TextView) headerView.findViewById(R.id.rank);
        rateView = (TextView) headerView.findViewById(R.id.rate);
        recommendNumView = (TextView) headerView.findViewById(R.id.recommen_num);
        rankLabelView = (TextView) headerView.findViewById(R.id.rank_lab);
        followView = (TextView) findViewById(R.id.tv_follow);
        refreshList = (PullToRefreshListView) findViewById(R.id.list);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        refreshList.setOnRefreshListener(refreshListener);
        listView = refreshList.getRefreshableView();
        listView.setOnItemClickListener(this);
        followView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Defaults to 0 when the launching intent has no id.
        analystId = getIntent().getIntExtra("id", 0);
        app = StockApp.getInstance();
        api = app.getApiClient();
        // Starts the first load through refreshListener without a user gesture.
        refreshList.startRefreshing(true, 500L);
        titleView.setText(R.string.title_recommender);
    }


    /**
     * Requests up to 20 history rows for this analyst starting at offset; AnalystInfoCallback gets
     * the offset to pass on to showAnalystInfo.
     */
    void loadPage(int offset) {
        AnalystInfoCallback callback = new AnalystInfoCallback(this, this, AnalystInfo.class, offset);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", analystId);
        params.put("offset", offset);
        params.put("number", 20);
        api.get("/analyst/info", params, callback);
    }

    /**
     * Fetches the user's viewpoint collections. onItemClick does not start the activity itself, so
     * the prepared intent goes to ViewPointCollectCallback along with the viewpoint id.
     */
    private void loadCollectList(Intent intent, String viewpointid) {
        ViewPointCollectCallback callback = new ViewPointCollectCallback(this, this, CollectViewPointList.class, viewpointid, intent);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "viewpoint");
        api.get("/collect/list", params, callback);
    }

    private void bindAnalyst(AnalystInfo info) {
        ImageLoader.loadAvatar(context, info.analyst.avatar, avatarView);
        nameView.setText(info.analyst.name);
        briefView.setText(info.analyst.summary);
        fansView.setText("粉丝 " + info.analyst.fans);
        String rankStr = "";
        // Rankings from 1 to 300 show as their place, so 57 gives "第57名"; -1 or anything above
        // 300, such as 412, gives "第300+名".
        if (info.analyst.ranking <= 300 && info.analyst.ranking != -1)
            rankStr = "第" + String.valueOf(info.analyst.ranking) + "名";
        else
            rankStr = "第300+名";
        rankLabelView.setText(String.format("共%d位分析师", info.analyst.total));
        rankView.setText(rankStr);
        rateView.setText(StockFormatUtil.formatSignedPercent(info.analyst.avgWeekYieldRate));
        recommendNumView.setText(String.valueOf(info.analyst.recommend) + "次");
    }

    void showAnalystInfo(AnalystInfo info, int offset) {
        // A null adapter marks the first response, the only one that binds the header and the
        // follow state.
        if (adapter == null) {
            bindAnalyst(info);
            adapter = new AnalystHistoryAdapter(this, info.lists);
            // The header is added before setAdapter, which older ListView versions require. false
            // makes it unselectable.
            listView.addHeaderView(headerView, null, false);
            listView.setAdapter(adapter);
            analyst = info.analyst;
            // A followed analyst shows the unfollow image, and the reverse.
            if (analyst.collect) {
                followView.setBackgroundResource(R.drawable.user_unfollow);
            } else {
                followView.setBackgroundResource(R.drawable.user_follow);
            }
        } else {
            // Offset 0 means a refresh from the top, so rows are replaced; any other offset
            // appends the next page.
            if (offset == 0) {
                adapter.replaceItems(info.lists);
            } else {
                adapter.addItems(info.lists);
            }
        }
        // For example, two pages of 20 rows bring totalCount to 40.
        totalCount += info.lists.size();
    }

    final void stopRefreshing() {
        refreshList.finishPullDownRefresh();
        refreshList.finishPullUpLoad();
    }

    private void toggleFollow(final int position) {
        // Does nothing until the first response has set analyst.
        if (analyst == null) {
            return;
        }
        FollowToggleCallback callback = new FollowToggleCallback(this, this, null);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "analyst");
        params.put("id", analystId);
        // The endpoint follows the collect flag received from the server; FollowToggleCallback
        // handles the reply.
        String url = analyst.collect ? "/collect/del" : "/collect/add";
        api.get(url, params, callback);
    }


    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == followView) {
            toggleFollow(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Reading the item through the parent's adapter accounts for the header view, so the
        // position needs no manual offset.
        AnalystInfo.Item item = (AnalystInfo.Item) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, RecommendStockActivity.class);
        intent.putExtra("com.calrodex.stock.activity.RecommendStockActivity.rec", item);
        // analyst is set by the first response, which also creates the rows, so it is present
        // whenever a row can be tapped.
        intent.putExtra("analystName", analyst.name);
        intent.putExtra("avatar", analyst.avatar);
        intent.putExtra("code", item.stock.code);
        intent.putExtra("url", item.url);
        intent.putExtra("analyst_id", analyst.id);
        // Takes the text between the last '/' and the last '.' of the url, so "a/b/123.html" gives
        // "123"; Integer.valueOf then needs that text to be digits.
        String viewpointid = item.url.substring(item.url.lastIndexOf('/') + 1, item.url.lastIndexOf('.'));
        intent.putExtra("viewpoint_id", Integer.valueOf(viewpointid));
        intent.putExtra("avgWeekYieldRate", analyst.avgWeekYieldRate);
        intent.putExtra("stockName", item.stock.name);
        loadCollectList(intent, viewpointid);
    }
}
