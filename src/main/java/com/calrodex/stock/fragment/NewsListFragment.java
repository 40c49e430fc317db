/*
 * Shows a pull-to-refresh list of news fetched in pages from the url given in the arguments.
 * onCreate reads url and type, onCreateView builds the list and an adapter over the shared items
 * list, and onActivityCreated starts a refresh, which leads to loadLatest. loadLatest restarts
 * paging at offset 0, and loadMore requests from the stored offset field. Each page goes through
 * apiClient to a NewsListCallback built with the offset it was requested at.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.NewsAdapter;
import com.calrodex.stock.bean.NewsList;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListFragment extends PullRefreshListFragment {

	private ListView listView;
	NewsAdapter adapter;
	private String url;
	private String type;
	/**
	 * The adapter is built over this same list object, so a change to its contents is what the
	 * adapter shows.
	 */
	List<NewsList.Item> items = new ArrayList<NewsList.Item>();
	/**
	 * Start position for loadMore; loadLatest sets it back to 0.
	 */
	int offset;

	/**
	 * Only url is stored. type is read in onCreate but is never set here, so it stays empty and no type
	 * parameter is sent.
	 */
	public static NewsListFragment newInstance(String url) {
		NewsListFragment nf = new NewsListFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		nf.setArguments(args);
		return nf;
	}

	private void initViews(View v) {
		pullRefreshList = (PullToRefreshListView) v.findViewById(R.id.list);
		listView = pullRefreshList.getRefreshableView();
		listView.setFooterDividersEnabled(false);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		adapter = new NewsAdapter(getActivity(), items);
		listView.setAdapter(adapter);
	}

	/**
	 * Each request asks for 20 rows starting at offset, and the callback is given that same offset
	 * value.
	 */
	private void loadNews(final int offset) {

		NewsListCallback callback = new NewsListCallback(this, getActivity(),
				NewsList.class, offset);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("offset", offset);
		params.put("number", 20);
		if (!TextUtils.isEmpty(type))
			params.put("type", type);
		apiClient.request(url, params, callback);
	}

	@Override
	protected void loadLatest() {
		// Resetting offset before the request makes a refresh restart paging from the first row
		// instead of continuing from an earlier page.
		offset = 0;
		loadNews(0);
	}

	@Override
	protected void loadMore() {
		loadNews(offset);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
						  Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.fragment_relative_info, container, false);
		initViews(v);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getArguments().getString("url");
		type = getArguments().getString("type", "");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// pullRefreshList must already be set by initViews in onCreateView, so this first refresh
		// can only start after the view exists; it is called with true and 100L.
		pullRefreshList.startRefreshing(true, 100L);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
