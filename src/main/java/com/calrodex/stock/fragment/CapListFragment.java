package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

/**
 * A capital list in fragment_cap_list. It comes whole in one answer, so only pulling down loads. A subclass
 * that takes item clicks listens to its list.
 */
abstract class CapListFragment extends PullRefreshListFragment {

	/**
	 * Called in each onCreateView.
	 */
	abstract BaseAdapter newAdapter();

	@Override
	protected void loadMore() {
		stopRefreshing();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_cap_list, container, false);
		pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.list);
		ListView listView = pullRefreshList.getRefreshableView();
		listView.setAdapter(newAdapter());
		if (this instanceof AdapterView.OnItemClickListener) {
			listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pullRefreshList.startRefreshing(true, 100);
	}
}
