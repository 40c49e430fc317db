/*
 * Shows a pull-to-refresh list of announcements fetched from /announcement/listEx in pages of 20.
 * The overridden loadLatest and loadMore hooks send the requests, and loadLatest resets offset to
 * 0 first. The callback created for each request builds the adapter on the first result and keeps
 * items and offset current. Row taps go to the item click listener, and tapping the empty-state
 * text starts another refresh.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.AnnouncementAdapter;
import com.calrodex.stock.bean.AnnouncementEx;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnouncementListFragment extends PullRefreshListFragment {
	ListView listView;
	AnnouncementAdapter adapter;
	/**
	 * Offset of the next page. The callback advances it by each page's size.
	 */
	int offset = 0;
	List<AnnouncementEx.Item> items = new ArrayList<>();
	final AdapterView.OnItemClickListener announcementItemClickListener = new AnnouncementItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pullRefreshList.startRefreshing(true, 100);
	}

	private void initViews(View contentView) {
		// pullRefreshList is inherited from the base class. It is assigned here, during
		// onCreateView, which runs before onActivityCreated calls startRefreshing on it.
		pullRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.list);
		listView = pullRefreshList.getRefreshableView();
		listView.setFooterDividersEnabled(false);

		TextView empty = new TextView(getActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		empty.setLayoutParams(layoutParams);
		empty.setGravity(Gravity.CENTER);
		empty.setText("暂无更多公告");
		empty.setTextColor(getActivity().getResources().getColor(R.color.gray));
		empty.setVisibility(View.GONE);
		// The empty view is added to the list's parent so it can take the list's place.
		// setEmptyView then shows it while no adapter is set or the adapter has no rows.
		ViewGroup parent = (ViewGroup) listView.getParent();
		parent.addView(empty);

		empty.setOnClickListener(new AnnouncementEmptyClickListener(this));
		listView.setEmptyView(empty);
		listView.setOnItemClickListener(announcementItemClickListener);
	}

	private void loadAnnouncements(int offset) {
		AnnouncementListCallback callback = new AnnouncementListCallback(this, getActivity(), AnnouncementEx.class, offset);
		Map<String, Object> params = new HashMap<>();
		params.put("offset", offset);
		params.put("number", 20);
		apiClient.request("/announcement/listEx", params, callback);
	}

	@Override
	protected void loadLatest() {
		offset = 0;
		loadAnnouncements(offset);
	}

	@Override
	protected void loadMore() {
		loadAnnouncements(offset);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_announce_list, container, false);
		initViews(contentView);
		return contentView;
	}

}
