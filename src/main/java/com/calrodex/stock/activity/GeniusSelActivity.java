/*
 * Lets the user pick members to add to their push list. A scroll-loading list is filled from
 * /Push/lists, paged by offset, and /Push/more serves a further list paged by moreOffset; each
 * page asks for 20 entries. Ids passed in under "ids" mark entries that are already selected, and
 * addSelected posts the prepared idsParam string to /Push/add.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.GeniusSelectAdapter;
import com.calrodex.stock.bean.Genius;
import com.calrodex.stock.bean.GeniusList;
import com.calrodex.stock.bean.SystemGeniusList;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeniusSelActivity extends BaseSwipeBackActivity{
    List<Genius> items = new ArrayList<>();
    GeniusSelectAdapter adapter;
    GeniusList geniusList;
    SystemGeniusList systemGeniusList;
    ListView listView;

    List<Integer> initialIds, intentIds;
    PullToRefreshListView pullListView;
    View selectButton;
    Context context;

    /**
     * offset pages the main list; moreOffset pages /Push/more separately.
     */
    int offset, moreOffset;
    boolean hasMore;

    /**
     * Ends both the header and the footer refresh states, so either load path can call it.
     */
    final void completeRefresh() {

        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
    }

    final void loadLists() {

        GeniusSelListRequest responseHandler = new GeniusSelListRequest(this, this, GeniusList.class);

        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("number", 20);
        client.request("/Push/lists", params, responseHandler);

    }

    final void loadMore() {
        Log.d("cyd","offset"+moreOffset);
        GeniusSelSystemListRequest responseHandler = new GeniusSelSystemListRequest(this, this, SystemGeniusList.class);

        Map<String,Object> params = new HashMap<>();
        params.put("offset", moreOffset);
        params.put("number", 20);
            client.request("/Push/more", params, responseHandler);

    }
    /**
     * Same endpoint as loadMore, but sent without paging parameters and handled by a different
     * callback.
     */
    final void loadSystemList() {
        GeniusSelSystemTitleRequest responseHandler = new GeniusSelSystemTitleRequest(this, this, SystemGeniusList.class);

        client.request("/Push/more", null, responseHandler);

    }

    /**
     * A field initialiser, so it already exists when onCreate registers it.
     */
    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new GeniusSelPullListener(this);
    String idsParam;
    final void addSelected(){
        GeniusSelAddSuccessRequest responseHandler = new GeniusSelAddSuccessRequest(this, context);
        Map<String, Object> params = new HashMap<>();
        params.put("ids", idsParam);
        client.request("/Push/add", params, responseHandler);
    }
    private View.OnClickListener clickListener = new GeniusSelConfirmClickListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_selgenius);
        selectButton = findViewById(R.id.sel);
        selectButton.setOnClickListener(clickListener);
        // getIntegerArrayListExtra returns null when the extra is missing, and that null is passed
        // on to the adapter.
        intentIds = getIntent().getIntegerArrayListExtra("ids");
        pullListView = (PullToRefreshListView)findViewById(R.id.list);
        // Only loading on scroll to the end is enabled; the user cannot pull down or pull up.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        pullListView.setPullRefreshEnabled(false);
        pullListView.setOnRefreshListener(refreshListener);
        listView = pullListView.getRefreshableView();

        adapter = new GeniusSelectAdapter(context, items);
        adapter.setSelectedIds(intentIds);
        listView.setAdapter(adapter);
        // Starts a refresh from code, since the user cannot start one by pulling down.
        pullListView.doPullRefreshing(true, 100);
    }
}
