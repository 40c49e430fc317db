/*
 * Shows market quotations in a pinned-section list that only refreshes by pull-down. loadMarket()
 * sends "/quotation/index" without parameters, and MarketListCallback stores the reply in
 * marketList and passes it to the adapter. onCreateView() builds the views, and the first load is
 * started in onActivityCreated() by a pull-down refresh. MarketRefreshListener and reload() call
 * the same loader.
 */
package com.calrodex.stock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.MarketListAdapter;
import com.calrodex.stock.bean.MarketList;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

public class MarketFragment extends BaseTrackedFragment implements View.OnClickListener
{
    private PullToRefreshPinnedSectionListView refreshLayout;
    private EditText searchEdit;
    private PinnedSectionListView listView;

    /**
     * Created together with the fragment so it is ready when initViews() attaches it.
     */
    final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener = new MarketRefreshListener
            (this);
    MarketList marketList;
    MarketListAdapter adapter;

    final void loadMarket()
    {
        MarketListCallback callback = new MarketListCallback(this,
                getActivity(), MarketList.class);
        apiClient.request("/quotation/index", null, callback);
    }

    private void initViews(View rootView)
    {
        refreshLayout = (PullToRefreshPinnedSectionListView) rootView.findViewById(R.id.list);

        listView = refreshLayout.getRefreshableView();
        listView.setDivider(null);
        // Pull-up and scroll loading are both off, so only a pull-down starts a load.
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setScrollLoadEnabled(false);
        listView.setShadowVisible(false);
        refreshLayout.setOnRefreshListener(refreshListener);
        // null is passed as the list; data arrives later through setMarketList() in
        // MarketListCallback.
        adapter = new MarketListAdapter(getActivity(), null);
        listView.setAdapter(adapter);
    }

    public void reload()
    {
        loadMarket();
    }

    /**
     * refreshLayout is assigned in initViews(), so this must only run after onCreateView().
     */
    public void stopRefreshing()
    {
        refreshLayout.onPullDownRefreshComplete();
        refreshLayout.onPullUpRefreshComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_market_new, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from a started activity makes searchEdit visible again; with no
        // searchEdit nothing happens.
        if (resultCode == Activity.RESULT_OK && searchEdit != null) {
            searchEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView(), so refreshLayout already exists when the first refresh
        // starts.
        refreshLayout.doPullRefreshing(true, 100L);
    }

    @Override
    public void onClick(View v)
    {
        // Tapping the search field hides it and then calls resetSearch().
        if (v == searchEdit) {
            searchEdit.setVisibility(View.GONE);
            resetSearch();
        }
    }

    private void resetSearch()
    {
    }
}
