/*
 * Lists orders that can still be withdrawn, paged by a server cursor, and withdraws one after
 * confirmation. loadRevokeList posts the account id and, when one is held, the cursor
 * nextPositionStr. RevokeListCallback2 then fills the rows, stores the next cursor and ends both
 * refresh indicators. Pull-down, showing the page and a finished withdrawal all clear the cursor
 * first, so they reload from the top. A row's action opens a confirm dialog, and its OK button
 * calls withdrawEntrust.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.RevokeAdapter;
import com.calrodex.stock.adapter.RevokeAdapter2;
import com.calrodex.stock.bean.ActRevoke;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class RevokeFragment extends StockFragment implements
		RevokeAdapter.RevokeListener {
	PullToRefreshListView pullRefreshList;
	ListView listView;
	RevokeAdapter2 revokeAdapter;

	Context context;
	ActRevoke revokeData;

	/**
	 * When null or empty, the next load asks for the first page and replaces the rows. Otherwise
	 * the next load continues from this cursor and appends.
	 */
	public String nextPositionStr;// 上拉下拉位置

	public static RevokeFragment newInstance() {
		RevokeFragment fragment = new RevokeFragment();
		return fragment;
	}

	private void initViews(View view) {
		pullRefreshList = (PullToRefreshListView) view
				.findViewById(R.id.list);
		listView = pullRefreshList
				.getRefreshableView();
		pullRefreshList.setScrollLoadEnabled(true);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setDivider(getResources()
				.getDrawable(R.color.base_activity_white));
		// Ten dp converted to pixels for the gap between rows; at a density of 2.0 this gives 20.
		float pxValue = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getActivity()
						.getResources().getDisplayMetrics());
		listView.setDividerHeight((int) pxValue);

		// Inflated against the list for its layout params but added to the list's parent, since an
		// empty view must be in the hierarchy. The list shows it only while the adapter is empty.
		View emptyView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_trade_cancel_empty_view, listView, false);
		emptyView.setVisibility(View.GONE);
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
		emptyView.setOnClickListener(new EmptyViewClickListener3(this));
		pullRefreshList
				.setOnRefreshListener(new PullRefreshListener5(this));
	}

	public void loadRevokeList() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("real_account_id", getRealAccountId());
		if (!TextUtils.isEmpty(nextPositionStr)) {
			params.put("next_position_str", nextPositionStr);
		}
		apiClient.request("/firmAccount/queryCanWithdraw", params,
				new RevokeListCallback2(this, getActivity(),
						ActRevoke.class));
	}

	/**
	 * Ends both indicators because the answer does not tell whether a pull-down or a pull-up
	 * started the load.
	 */
	public void finishRefreshing() {
		pullRefreshList.onPullDownRefreshComplete();
		pullRefreshList.onPullUpRefreshComplete();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_act_revoke, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		revokeAdapter = new RevokeAdapter2(getActivity());
		revokeAdapter.setListener(this);
		listView.setAdapter(revokeAdapter);
		// First load. setUserVisibleHint loads again each time the page is shown.
		loadRevokeList();
	}

	@Override
	public void onAction(String entrustNo) {
		DialogUtils.showDialog(getActivity(), "确定撤单?",
				new CancelConfirmClickListener(this, entrustNo),
				"撤单");
	}

	public void withdrawEntrust(String entrustNo) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("real_account_id", getRealAccountId());
		params.put("entrust_no", entrustNo);
		apiClient.request("/firmAccount/withdraw",
				params, new WithdrawCallback(
						this, context));
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		if (visible) {
			// Clearing the cursor makes this a first-page load that replaces the rows. If the
			// adapter does not exist yet, the callback skips the row update.
			nextPositionStr = null;
			loadRevokeList();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// With the adapter nulled, RevokeListCallback2 ignores answers that arrive after the view
		// is gone.
		if (revokeAdapter != null) {
			revokeAdapter.clear();
			revokeAdapter = null;
		}
	}
}
