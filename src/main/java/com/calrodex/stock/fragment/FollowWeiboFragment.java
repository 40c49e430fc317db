/*
 * Shows the posts of followed users in a pull-to-refresh list. loadTimeline sends the request, and
 * TimelineCallback stops the spinners, stores the paging cursor in extra, and appends to or
 * replaces items before passing them to the adapter. Helper listener classes keep a reference to
 * this fragment and reach its package-private fields and methods. Pulls and scrolling to the
 * bottom load more posts; row actions follow users, praise posts or open details; taps on the
 * empty view reload or open recommendations. A reload runs on resume while the adapter is empty,
 * and after the detail or recommendation screen returns RESULT_OK.
 */
package com.calrodex.stock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.TopicDetailActivity;
import com.calrodex.stock.adapter.WeiboAdapter;
import com.calrodex.stock.adapter.WeiboListAdapter;
import com.calrodex.stock.bean.WeiboContent;
import com.calrodex.stock.bean.WeiboExtra;
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowWeiboFragment extends BaseTrackedFragment {
	private PullToRefreshListView pullRefreshList;
	WeiboListAdapter adapter;
	ListView listView;
	List<WeiboItem> items;
	ProgressBar progressBar;
	/**
	 * Paging cursor from the last response whose since_id was non-empty. While it is null,
	 * loadTimeline sends no cursor fields.
	 */
	WeiboExtra extra;

	/**
	 * Makes addEmptyView inflate and attach the empty layout at most once per fragment instance.
	 */
	private boolean emptyViewPending = true;

	final WeiboAdapter.WeiboOperationListener adapterListener = new UserFollowListener(this);
	/**
	 * Not registered in initViews. ScrollStateListener installs it once a scrollToPosition
	 * animation settles.
	 */
	final AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(
			this);
	final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullRefreshListener(
			this);

	final WeiboAdapter.WeiboClickListener actionListener = new WeiboActionListener(this);

	/**
	 * The hidden view is added to the list's parent and set as the list's empty view, so ListView
	 * shows it only while the adapter has no rows. Its follow button opens recommendations, and a
	 * tap anywhere else reloads.
	 */
	final void addEmptyView() {
		if (emptyViewPending) {
			emptyViewPending = false;
			View emptyView = LayoutInflater.from(getActivity()).inflate(
					R.layout.empty_bbs_follow, null);
			emptyView.findViewById(R.id.tv_follow).setOnClickListener(
					new OpenRecommendClickListener(this));
			emptyView.setOnClickListener(new ReloadClickListener(this));
			emptyView.setVisibility(View.GONE);
			((ViewGroup) listView.getParent()).addView(emptyView);
			listView.setEmptyView(emptyView);
		}
	}

	/**
	 * TimelineCallback calls this from onResult, onError and onFailure, so the spinner and both
	 * refresh indicators reset whatever the outcome.
	 */
	final void stopLoading() {
		progressBar.setVisibility(View.GONE);
		pullRefreshList.onPullDownRefreshComplete();
		pullRefreshList.onPullUpRefreshComplete();
	}

	/**
	 * Converts an adapter position to a child index. For example, position 5 with first visible
	 * position 3 gives child 2, and a result outside 0..childCount-1 gives null.
	 */
	public static View getViewAtPosition(AdapterView adapterView, int position) {
		final int index = position - adapterView.getFirstVisiblePosition();
		// Check if we have already visible views. That is if we are not
		// trying to access those views which are not visible currently.
		if (index >= 0 && index < adapterView.getChildCount())
			return adapterView.getChildAt(index);
		else
			return null;
	}

	private void initViews(View view) {
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		pullRefreshList = (PullToRefreshListView) view
				.findViewById(R.id.list);
		pullRefreshList.setScrollLoadEnabled(true);
		pullRefreshList.setOnRefreshListener(refreshListener);

		adapter = new WeiboListAdapter(getActivity());
		adapter.setActionListener(actionListener);

		listView = pullRefreshList.getRefreshableView();
		listView.setDividerHeight(0);
		adapter.setOperationListener(adapterListener);
		listView.setAdapter(adapter);
		// Created once and filled in place by TimelineCallback, which hands the same list to the
		// adapter through setItems.
		items = new ArrayList<WeiboItem>();
	}

	/**
	 * Request code 256 must match the case in onActivityResult(int, int, Intent), which reloads on RESULT_OK.
	 * Only type "comment" is forwarded as an extra.
	 */
	void openTopicDetail(String id, String type) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), TopicDetailActivity.class);
		intent.putExtra("weibo_id", id);
		if (type.equals("comment")) {
			intent.putExtra("type", "comment");
		}

		// The request goes through the parent fragment's activity, so its result reaches
		// onActivityResult here only if that activity passes it on.
		getParentFragment().getActivity().startActivityForResult(intent, 256);
	}

	/**
	 * The reload argument goes only to TimelineCallback, where it decides whether items is cleared
	 * before new posts are added.
	 */
	void loadTimeline(String direction, boolean reload) {
		TimelineCallback callback = new TimelineCallback(this, getActivity(),
				WeiboContent.class, reload);
		Map<String, Object> params = new HashMap<String, Object>();
		// Always sent as 0, whether or not this is a reload.
		params.put("reload", 0);
		// Initial loads and manual reloads pass "", which leaves the direction key out entirely.
		if (!direction.equals(""))
			params.put("direction", direction);
		// Once a response has supplied extra, every later request carries all four cursor values,
		// reloads included.
		if (extra != null) {
			params.put("max_id", extra.max_id);
			params.put("since_id", extra.since_id);
			params.put("since_time", extra.since_time);
			params.put("max_time", extra.max_time);
		}
		apiClient.request("/weibo/timelineEx1", params, callback);
	}

	public void scrollToTop() {
		scrollToPosition(listView, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bbs_follow, null);
		initViews(view);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 256 comes from openTopicDetail and code 100 from the empty view's recommendation
		// button. A detail screen returning OK always reloads. Recommendations returning OK
		// reload, with the spinner shown, only when no cursor has been stored yet.
		switch (requestCode) {
		case 256:
			if (resultCode == Activity.RESULT_OK) {
				loadTimeline("", true);
			}
			break;
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				if (extra == null) {
					progressBar.setVisibility(View.VISIBLE);
					loadTimeline("", true);
				}
			}
		default:
			break;
		}
	}

	/**
	 * Scrolls the list so that the given position ends up at the top, unless
	 * it is already there.
	 */
	public void scrollToPosition(final AbsListView view, final int position) {
		// Trace of the condition: an off-screen row (null) scrolls, and a row with top 0 does not.
		// A row with top -40 scrolls. A row with top 120 scrolls only if the list can still move
		// down, so at the list's end nothing happens.
		View row = getViewAtPosition((AdapterView) view, position);
		if (row == null
				|| row.getTop() != 0
				&& (row.getTop() <= 0 || view
						.canScrollVertically(1))) {
			// The temporary listener replaces the current scroll listener until scrolling goes
			// idle. Posting the smooth scroll to a Handler defers it until after the current
			// message.
			view.setOnScrollListener(new ScrollStateListener(this, position));
			new Handler().post(new SmoothScrollRunnable(this, view, position));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Shown before the first load. stopLoading hides it when the request from onResume
		// finishes.
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// An empty adapter means nothing has loaded yet, so each resume retries. A populated list
		// is left as it is.
		if (adapter != null && adapter.getCount() <= 0) {
			progressBar.setVisibility(View.VISIBLE);
			loadTimeline("", true);
		}
	}
}
