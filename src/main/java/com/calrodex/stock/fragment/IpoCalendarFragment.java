/*
 * Shows the IPO calendar in a pinned-section pull-to-refresh list and routes the user's IPO
 * actions to login, broker selection, or the purchase and query screens. onViewCreated and a
 * pull-down both call loadIpoList, and its IpoListCallback stores the day's section in today and
 * fills adapter. The three click handlers share one gate. A user who is not logged in gets the
 * login screen. A logged-in user without a broker account gets a broker picker titled "选择券商"
 * (choose broker). Otherwise the target screen opens directly. onDestroyView clears and nulls
 * adapter, and the callback checks for null, so a late response only updates today.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.IpoListAdapter;
import com.calrodex.stock.bean.ActualFragmentParams;
import com.calrodex.stock.bean.IPOListBase;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;

public class IpoCalendarFragment extends BaseTrackedFragment implements IpoListAdapter.OnIpoActionListener
{
	private PullToRefreshPinnedSectionListView pullListView;

	private PinnedSectionListView listView;

	/**
	 * Package-visible so IpoListCallback can fill it; null after onDestroyView.
	 */
	IpoListAdapter adapter;

	/**
	 * Set by IpoListCallback from the latest response; onMoreClick does nothing while it is null.
	 */
	IPOListBase.Today today;

	final void loadIpoList()
	{
		apiClient.request("/stock/ipoList", null, new IpoListCallback(this,getActivity(), IPOListBase.class));
	}

	/**
	 * True only when the broker name equals "XSD" and a real account id is non-empty; any other
	 * broker name counts as having no account.
	 */
	private boolean hasBrokerAccount()
	{
		return !TextUtils.isEmpty(StockApp.getInstance().getBrokerName()) &&
				"XSD".equals(StockApp.getInstance().getBrokerName()) &&
				!TextUtils.isEmpty(StockApp.getInstance().getRealAccountId());
	}

	/**
	 * Wraps one tapped item in a fresh Today whose lists holds just that item, so the purchase
	 * screens get the same shape onMoreClick passes for the whole day. The cast throws
	 * ClassCastException unless the item is an IPOListBase.Today.Item.
	 */
	private IPOListBase.Today createTodayFromItem(IPOListBase.Item item)
	{
		IPOListBase todayBase = new IPOListBase();
		todayBase.today = todayBase.getToday();
		todayBase.today.lists = new ArrayList<>();
		todayBase.today.lists.add((IPOListBase.Today.Item) item);
		return todayBase.today;
	}

	private void initViews(View root)
	{
		pullListView = (PullToRefreshPinnedSectionListView) root.findViewById(R.id.pull_list_view);
		// Pull-up and scroll loading are both off, so the whole list comes from one request and
		// only pull-down refresh is used.
		pullListView.setScrollLoadEnabled(false);
		pullListView.setPullLoadEnabled(false);
		pullListView.setOnRefreshListener(new IpoRefreshListener(this));
		listView=pullListView.getRefreshableView();

		listView.setDivider(null);
		listView.setShadowVisible(false);
		adapter = new IpoListAdapter(getActivity());
		adapter.setListener(this);
		listView.setAdapter(adapter);
	}

	public void stopRefreshing()
	{
		pullListView.onPullDownRefreshComplete();
		pullListView.onPullUpRefreshComplete();
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                                   Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_stock_ipo_calendar, container, false);
		initViews(v);
		return v;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		loadIpoList();
	}

	@Override public void onMoreClick()
	{
		if (today != null)
		{
			if (!StockApp.getInstance().isLoggedIn())
			{
				ActivityNavigator.startLogin(getActivity());
			}
			else if (!hasBrokerAccount())
			{
				ActualFragmentParams params = new ActualFragmentParams(ActualFragmentParams.FRAGMENT_ACTUAL_TRADE_MANAGER_IPO_PURCHASE);
				params.data = today;
				params.title = "选择券商";
				ActivityNavigator.startFragmentManager(getActivity(), params);
			}
			else
			{
				ActivityNavigator.startIpoPurchaseDetail(getActivity(), today);
			}
		}
	}

	@Override public void onPurchaseClick(View v)
	{
		// The tapped view's tag must hold its IPO item; a view with no tag is ignored.
		Object obj = v.getTag();
		if (obj != null)
		{
			IPOListBase.Today today = createTodayFromItem((IPOListBase.Item) obj);
			if (!StockApp.getInstance().isLoggedIn())
			{
				ActivityNavigator.startLogin(getActivity());
			}
			else if (!hasBrokerAccount())
			{
				ActualFragmentParams params = new ActualFragmentParams(ActualFragmentParams.FRAGMENT_ACTUAL_TRADE_MANAGER_IPO_PURCHASE);
				params.data = today;
				params.title = "选择券商";
				ActivityNavigator.startFragmentManager(getActivity(), params);
			}
			else
			{
				ActivityNavigator.startIpoPurchaseDetail(getActivity(), today);
			}
		}
	}

	@Override public void onSuccessQueryClick(View v)
	{
		if (!StockApp.getInstance().isLoggedIn())
		{
			ActivityNavigator.startLogin(getActivity());
		}
		else if (!hasBrokerAccount())
		{
			ActualFragmentParams params = new ActualFragmentParams(ActualFragmentParams.FRAGMENT_ACTUAL_TRADE_MANAGER_SUCCESS_QUERY);
			params.title = "选择券商";
			ActivityNavigator.startFragmentManager(getActivity(), params);
		}
		else
		{
			ActivityNavigator.startIpoQuerySuccess(getActivity());
		}
	}

	@Override public void onDestroyView()
	{
		super.onDestroyView();
		if (adapter != null)
		{
			adapter.clear();
			adapter = null;
		}
	}

}
