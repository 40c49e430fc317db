/*
 * Shows a pull-to-refresh list of top-ranked analysts, paged from /analyst/top 20 at a time, and
 * opens a detail screen when a row is tapped. The refresh listener turns pull-down into
 * loadPersons(0) and pull-up into loadPersons(nextOffset). Each request gets its own callback,
 * which writes the page into persons, notifies adapter and updates nextOffset. These
 * package-visible fields are the state shared between the fragment and its helper classes.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.RecommenderActivity;
import com.calrodex.stock.adapter.PersonRankAdapter;
import com.calrodex.stock.bean.Person;
import com.calrodex.stock.bean.PersonList;
import com.calrodex.stock.util.RankType;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalystListFragment extends BaseTrackedFragment implements AdapterView.OnItemClickListener {
	private PullToRefreshListView refreshList;
	private ListView listView;
	PersonRankAdapter adapter;
	int nextOffset;
	List<Person> persons = new ArrayList<>();
	final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new AnalystRefreshListener(this);

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_list ,null );
		refreshList = (PullToRefreshListView) v.findViewById(R.id.list);
		refreshList.setPullLoadEnabled(false);
	    refreshList.setScrollLoadEnabled(true);
	    refreshList.setOnRefreshListener(refreshListener);
	    listView = refreshList.getRefreshableView();
	    listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(this);
		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter wraps the same persons list the callback changes, so notifyDataSetChanged
		// alone refreshes the rows. It must exist before any result arrives, so it is created
		// before startRefreshing.
		adapter = new PersonRankAdapter(getActivity(), persons, RankType.ANALYST);
		listView.setAdapter(adapter);
		refreshList.startRefreshing(true, 500);
	}

	/**
	 * Ends both the pull-down and the pull-up indicator, because the callback does not record
	 * which gesture started the request.
	 */
	final void finishRefresh() {
		refreshList.finishPullDownRefresh();
		refreshList.finishPullUpRefresh();
	}

	void loadPersons(int offset) {
		AnalystListCallback callback = new AnalystListCallback(this, getActivity(), PersonList.class, offset);
		Map<String, Object> params = new HashMap<>();
		params.put("offset", offset);
		params.put("number", 20);
		apiClient.request("/analyst/top", params, callback);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// position indexes persons directly, which works because this list has no header view
		// added.
		intent.putExtra("id", persons.get(position).getId());
		intent.setClass(getActivity(), RecommenderActivity.class);
		startActivity(intent);
	}
	
}
