/*
 * Shows one of three comment feeds in a pull-to-refresh list, picked by the type argument. Type 0
 * requests /weibo/atmycomment, 1 requests /weibo/commentmy, and 2 requests /weibo/listTaComment
 * for the user in the id argument. onCreate reads the arguments, onCreateView builds the list,
 * adapter and empty view, and onActivityCreated sends the first request for 20 items. The refresh
 * listener, the per-request callback and the report and delete handler all reach back into this
 * fragment's offset, items, adapter and apiClient.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.AtMyCommentAdapter;
import com.calrodex.stock.bean.WeiboContent;
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiboListFragment extends BaseTrackedFragment {
	private PullToRefreshListView refreshList;
	private ListView listView;
	/**
	 * Read from the id argument and sent only for type 2. newInstance leaves it unset, so
	 * Bundle.getInt returns 0.
	 */
	private int userId;
	private int type;
	AtMyCommentAdapter adapter;
	int offset = 0;
	/**
	 * Created in initViews during onCreateView, which runs before the first request in
	 * onActivityCreated, so the callback has a list to append to.
	 */
	List<WeiboItem> items;
	final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new com.calrodex.stock.fragment.WeiboRefreshListener(this);
	AtMyCommentAdapter.ActionListener adapterListener = new WeiboActionHandler(this);

	/**
	 * Callers create instances through newInstance or newInstanceWithId, which put the type and id
	 * arguments.
	 */
	public WeiboListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_bbs_follow, null);
		initViews(contentView);
		return contentView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read here, before onCreateView, because initViews needs type to configure
		// the adapter.
		Bundle arguments = getArguments();
		type = arguments.getInt("type");
		userId = arguments.getInt("id");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        loadWeibos(0, 20);
	}

	private View createHeaderView() {
		View view = new View(getActivity());
		// padding becomes the header's height: 12 dp converted to pixels, giving a gray gap above
		// the first row.
		int padding = DisplayUtils.dpToPx(getActivity(), 12);
		view.setBackgroundColor(getActivity().getResources().getColor(R.color.holo_gray));
		view.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				padding));
		return view;
	}

	/**
	 * Ends both indicators because the callback cannot tell which gesture started the request.
	 */
	final void finishRefresh() {
		refreshList.finishPullDownRefresh();
		refreshList.finishPullUpRefresh();
	}

    public static WeiboListFragment newInstanceWithId(int type, int userId) {
        WeiboListFragment f = new WeiboListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
		arguments.putInt("id", userId);
        f.setArguments(arguments);
        return f;
    }

	public static WeiboListFragment newInstance(int type) {
		WeiboListFragment f = new WeiboListFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("type", type);
		f.setArguments(arguments);
		return f;
	}
	
	private void initViews(View contentView) {
		refreshList = (PullToRefreshListView) contentView.findViewById(R.id.list);
		refreshList.setScrollLoadEnabled(true);
		refreshList.setOnRefreshListener(refreshListener);
		adapter = new AtMyCommentAdapter(getActivity());
		// Mode 2 shows no reply button.
		if (type != 2) {
			adapter.setShowReplyButton(true);
		}
		adapter.setListener(adapterListener);
		listView = refreshList.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		// The header takes list position 0, so row positions reported by the list are one ahead of
		// indexes into items.
		listView.addHeaderView(createHeaderView());

		TextView empty = new TextView(getActivity());
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		empty.setLayoutParams(layoutParams);
		empty.setGravity(Gravity.CENTER);
		// This padding is in raw pixels, unlike the header height, which is converted from dp.
		empty.setPadding(0, 40, 0, 40);
		empty.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
		empty.setTextColor(getActivity().getResources().getColor(R.color.weibo_operation_color));
		empty.setText("暂无消息");
		empty.setVisibility(View.GONE);
		// The empty view is added to the list's parent so it takes the list's place while the
		// wrapped adapter has no rows.
		ViewGroup parent = (ViewGroup) listView.getParent();
		parent.addView(empty);
		listView.setEmptyView(empty);

		items = new ArrayList<>();
	}

	void loadWeibos(int offset, int number) {
		WeiboListCallback callback = new WeiboListCallback(this, getActivity(), WeiboContent.class, offset);
		Map<String, Object> params = new HashMap<>();
		params.put("reload", 0);
		// An unknown type sends no request, so no callback finishes the refresh indicators.
		switch (type) {
		case 0:
			params.put("offset", offset);
			params.put("number", number);
			apiClient.request("/weibo/atmycomment", params, callback);
			break;
		case 1:
			params.put("offset", offset);
			params.put("number", number);
			apiClient.request("/weibo/commentmy", params, callback);
			break;
		case 2:
			params.put("offset", offset);
			params.put("number", number);
			params.put("id", userId);
			apiClient.request("/weibo/listTaComment", params, callback);
			break;
		}
	}
}
