/*
 * Shows a ranking of popular users from /billboard/popList, with pull-to-refresh through
 * PopularityPullListener and a per-row account action through PopularityCollectListener. onCreate
 * builds the list and shows the refresh state. onResume re-reads the stored user and requests the
 * first page, so the list reloads each time the screen comes back to the foreground.
 * PopularityPageCallback receives each response along with its offset.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.PopularityAdapter2;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.bean.WeiboUserList;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人气用户榜单
 */
public class PopularityActivity extends BaseSwipeBackActivity {
    PopularityAdapter2 adapter;
    User currentUser;
    List<WeiboUser> users;
    private PullToRefreshListView refreshView;
    private ListView listView;
    final PullToRefreshBase.OnRefreshListener onRefreshListener = new PopularityPullListener(this);

    /**
     * Sends the offset with the request and also passes it to the callback; 0 asks for the first
     * page.
     */
    final void loadUsers(int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        client.request("/billboard/popList", params, new PopularityPageCallback(this, this, WeiboUserList.class, offset));
    }

    final PopularityAdapter2.OnAccountClickListener adapterListener = new PopularityCollectListener(this);

    private void initViews() {
        setTitle(getIntent().getStringExtra("name"));
        refreshView = (PullToRefreshListView) findViewById(R.id.list);
        refreshView.setOnRefreshListener(onRefreshListener);
        refreshView.setScrollLoadEnabled(false);
        listView = refreshView.getRefreshableView();
        listView.setDividerHeight(0);
        users = new ArrayList<>();
        adapter = new PopularityAdapter2(this, users, adapterListener, currentUser);
        listView.setAdapter(adapter);
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one is active.
     */
    public void stopLoading() {
        refreshView.completeRefresh();
        refreshView.completeLoadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularity);
        initViews();
        // Shows the refresh state after a 100 ms delay; onResume, which follows onCreate, issues
        // loadUsers(0).
        refreshView.startRefreshing(true, 100L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentUser = User.read(this);
        loadUsers(0);
    }
}
