/*
 * Shows a pull-to-refresh list loaded from /zb/mypList in pages of 20, tracked by offset. onCreate
 * and pull-down load the page at offset 0, and pull-up moves offset forward by 20 and loads the
 * next page. When an activity started with request code 1 returns RESULT_OK, every row up to the
 * current page is fetched again in one request. Item actions from the adapter go to
 * MySecretsItemListener. stopRefreshing is not called within this class.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.SecretsListAdapter;
import com.calrodex.stock.bean.MySecretsBean;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;

public class MySecretsActivity extends BaseSwipeBackActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView refreshList;
    private ListView listView;
    SecretsListAdapter adapter;
    /**
     * Start of the last page requested: 0 after onCreate or pull-down, and 20 more after each
     * pull-up.
     */
    private int offset = 0;
    /**
     * Set to this activity in onCreate before initViews, which passes it to the adapter.
     */
    Activity context;
    TextView emptyView;
    private SecretsListAdapter.SecretActionListener adapterListener = new MySecretsItemListener(this);

    private void initViews() {
        refreshList = (PullToRefreshListView) findViewById(R.id.pull_layout);
        refreshList.setScrollLoadEnabled(true);
        refreshList.setPullLoadEnabled(false);
        refreshList.setOnRefreshListener(this);
        emptyView = (TextView) findViewById(R.id.tv_secrets_none);
        listView = refreshList.getRefreshableView();
        // No divider and a transparent selector, so rows show no separator line or tap highlight.
        listView.setDivider(null);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new SecretsListAdapter(context);
        adapter.setListener(adapterListener);
        listView.setAdapter(adapter);
    }

    /**
     * When clear is true, everything up to the end of the page at offset is reloaded. For example,
     * offset 40 with num 20 asks for offset 0 and number 60, and offset 0 asks for number 20.
     */
    private void loadSecrets(int offset, int num, boolean clear) {
        // a clear reload replaces the list (mode 0); a page load appends at its offset
        MySecretsCallback cb = new MySecretsCallback(this, context, MySecretsBean.class, clear ? 0 : offset);
        HashMap<String,Object> params = new HashMap<>();
        if (clear) {
            // reload from the start, through the end of the page at the given offset
            params.put("offset", 0);
            params.put("number", offset + num);
        } else {
            params.put("offset", offset);
            params.put("number", num);
        }
        client.request("/zb/mypList", params, cb);
    }

    final void stopRefreshing() {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from row 0 through the end of the current page. With offset 40 this asks for 60
        // rows, so rows already shown are not lost.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadSecrets(offset, 20, true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_secrets);
        context = this;
        initViews();
        // Resets offset in case it is not already 0, so the first load always starts at the top.
        offset = 0;
        loadSecrets(offset, 20, false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always goes back to the first page and discards the paging position.
        offset = 0;
        loadSecrets(offset, 20, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // After two pull-ups offset is 40, so this third one asks for rows 60 to 79.
        offset += 20;
        loadSecrets(offset, 20, false);
    }
}
