/*
 * Shows a pull-to-refresh list of collected "viewpoint" items, either the viewer's own or, when an
 * "id" extra is given, another user's, and lets the viewer delete entries after a confirmation
 * dialog. initViews sets up the list, an empty-state text and the click listeners, and onResume
 * starts a pull refresh each time the screen comes forward. loadData asks /collect/list for 20
 * items from offset, and deleteCollect posts to /collect/del. The listener and callback objects
 * are each built with this activity, and offset, items and adapter are package-visible rather than
 * private. loadData, deleteCollect and stopRefreshing are not called within this class.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.CollectViewPointAdapter;
import com.calrodex.stock.bean.CollectViewPointList;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectActivity extends BaseSwipeBackActivity {
    private ListView listView;
 
    private PullToRefreshListView refreshList;
    /**
     * Start position sent with each list request; it starts at 0 and nothing in this class changes
     * it.
     */
    int offset;
    /**
     * -1 when no "id" extra was passed, meaning the viewer's own collection; any other value names
     * the user whose collection is shown.
     */
    int userId;
    List<CollectViewPointList.Item> items;
    CollectViewPointAdapter adapter;
    Context context;
    /**
     * Built as a field initializer, so it already holds this activity before onCreate runs.
     */
    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new MyCollectPullListener(this);
    private void initViews() {
        // The -1 default decides both the title below and whether loadData sends an "id"
        // parameter.
        userId = getIntent().getIntExtra("id", -1);
        refreshList = (PullToRefreshListView) findViewById(R.id.list);
        refreshList.setPullLoadEnabled(true);
        refreshList.setScrollLoadEnabled(true);
        listView = refreshList.getRefreshableView();
        listView.setFooterDividersEnabled(false);
        if (userId != -1) {
            setTitle(R.string.title_ta_collect);
        } else {
            setTitle(R.string.title_my_collect);
        }
        items = new ArrayList<>();
        // context is assigned in onCreate before initViews runs, so it is not null here.
        adapter = new CollectViewPointAdapter(context, items);
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无收藏");
        textView.setTextColor(getResources().getColor(R.color.gray));
        textView.setVisibility(View.GONE);
        ((ViewGroup)listView.getParent()).addView(textView);
        listView.setEmptyView(textView);
        listView.setOnItemLongClickListener(new CollectItemLongClickListener(this));
        listView.setOnItemClickListener(new CollectItemClickListener(this));
        listView.setAdapter(adapter);
        refreshList.setOnRefreshListener(refreshListener);
    }

    /**
     * Page size is fixed at 20 and type at "viewpoint"; the "id" key is sent only for another
     * user's collection, so the viewer's own list goes out without it.
     */
    final void loadData() {
        MyCollectCallback cb = new MyCollectCallback(this, this, CollectViewPointList.class);
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("number", 20);
        if (userId != -1) {
            params.put("id", userId);
        }
        params.put("type", "viewpoint");
        client.request("/collect/list", params, cb);
    }

    /**
     * Only the type and item id reach the server; position stays with the callback.
     */
    final void deleteCollect(int id, int position) {
        CollectCancelCallback callback = new CollectCancelCallback(this, this, null, position);
        Map<String, Object> params = new HashMap<>();
        params.put("type", "viewpoint");
        params.put("id", id);
        client.request("/collect/del", params, callback);
    }

    /**
     * Both indicators are completed because either a pull-down or a pull-up load may be the one in
     * progress.
     */
    final void stopRefreshing() {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
    }

    public void confirmDelete(int id, int position) {
        // The dialog's action listener carries the item id and list position that deleteCollect
        // needs.
        DialogUtils.showDialog(this, "确定删除此收藏？", "", new MyCollectActionClickListener(this, id, position), "删除");
    }

    public void showToast(String text) {
        // Uses the application context, so the toast does not depend on this activity staying
        // alive.
        Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        context = this;
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list reloads
        // whenever the viewer comes back to this screen.
        refreshList.doPullRefreshing(true, 500);
    }
}
