/*
 * Shows the IPO subscription list under a header that holds two subscription limits, with
 * pull-down refresh. Each onResume starts a pull refresh, which runs refreshData to query the
 * account's subscription quota and request "/stock/ipoList". Without a real account id the
 * activity finishes. The list adapter reports taps back through OnIpoActionListener: a row opens
 * the purchase detail for that item, "more" opens it for the cached today list, and another action
 * opens the success-query page.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.IpoListAdapter;
import com.calrodex.stock.bean.IPOListBase;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StockIPOPurchaseActivity extends ActualBaseActivity implements
		IpoListAdapter.OnIpoActionListener {

	private PullToRefreshPinnedSectionListView pullListView;
	private PinnedSectionListView listView;
	IpoListAdapter adapter;

	private View headerView;
	private HeaderHolder headerHolder;

	// 缓存的当前申购的数据
	IPOListBase.Today today;

	/**
	 * The item is cast to Today.Item, so a row tag of another subtype throws ClassCastException;
	 * the result holds just that one item.
	 */
	private IPOListBase.Today buildTodayList(IPOListBase.Item item) {

		IPOListBase listBase = new IPOListBase();
		listBase.today = listBase.getToday();
		listBase.today.lists = new ArrayList<IPOListBase.Today.Item>();
		listBase.today.lists.add((IPOListBase.Today.Item) item);

		return listBase.today;
	}

	private class HeaderHolder {
		TextView limitNumView;
		TextView saLimitNumView;
	}

	/**
	 * Both limits get the share suffix as they come; a null string shows as "null股". The header
	 * holder must exist, which initViews ensures through getHeaderView.
	 */
	final void setLimitNums(String aLimit, String saLimit) {
		headerHolder.limitNumView.setText(aLimit + "股");
		headerHolder.saLimitNumView.setText(saLimit + "股");
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(getResources().getString(R.string.stock_ipo_title));

		pullListView = (PullToRefreshPinnedSectionListView) findViewById(R.id.pull_list_view);
		pullListView.setScrollLoadEnabled(false);
		pullListView.setPullLoadEnabled(false);
		pullListView
				.setOnRefreshListener(new OnRefreshListener<PinnedSectionListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<PinnedSectionListView> refreshView) {
						refreshData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<PinnedSectionListView> refreshView) {

					}
				});

		listView = (PinnedSectionListView) pullListView.getRefreshableView();
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(getHeaderView());
		listView.setDivider(null);
		listView.setShadowVisible(false);
		adapter = new IpoListAdapter(this);
		adapter.setListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Inflated once, with no parent, and the holder is filled at the same time, so setLimitNums
	 * can reach both TextViews once initViews has run.
	 */
	private View getHeaderView() {
		if (headerView == null) {
			headerHolder = new HeaderHolder();
			headerView = LayoutInflater.from(this).inflate(
					R.layout.item_stock_ipo_purchase_heard_view, null);
			headerHolder.limitNumView = (TextView) headerView
					.findViewById(R.id.aLimit_num);
			headerHolder.saLimitNumView = (TextView) headerView
					.findViewById(R.id.saLimit_num);
		}

		return headerView;
	}

	/**
	 * The quota query runs first; even when it finishes the activity, the list request is still
	 * sent.
	 */
	final void refreshData() {
		querySubscribeAmount();
		loadPurchaseList();
	}

	/*
	 * 新股申购发送请求
	 */
	private void loadPurchaseList() {
		client.request("/stock/ipoList", null,
				new IpoPurchaseCallback(this, this,
						IPOListBase.class));
	}

	/*
	 * 查询额度申请
	 */
	private void querySubscribeAmount() {
		// With no real account id there is nothing to query, so the screen closes.
		if (TextUtils.isEmpty(StockApp.getInstance().getRealAccountId())) {
			finish();
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("real_account_id", StockApp.getInstance()
					.getRealAccountId());
			client.firmAccountRequest("/firmAccount/stockSubscribeAmountQry", params,
					new IpoPurchaseAccountCallback(this,
							this));
		}
	}

	/**
	 * Ends both refresh indicators, whichever gesture started the refresh.
	 */
	public void finishRefresh() {
		pullListView.onPullDownRefreshComplete();
		pullListView.onPullUpRefreshComplete();
	}

	/**
	 * 点击更多
	 */
	@Override
	public void onMoreClick() {
		if (today != null) {
			ActivityNavigator.startIpoPurchaseDetail(this, today);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_ipo_purchase);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.clear();
			adapter = null;
		}
	}

	/**
	 * 点击列表item申购
	 */
	@Override
	public void onPurchaseClick(View v) {
		// The tapped view's tag carries the list item; a view without a tag is ignored.
		IPOListBase.Item item = (IPOListBase.Item) v.getTag();
		if (item != null) {
			ActivityNavigator.startIpoPurchaseDetail(this,
					buildTodayList(item));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes on every resume so quotas and the list reload after returning from purchase
		// screens.
		pullListView.doPullRefreshing(true, 100L);
	}

	/**
	 * 进入查询成功名单页面
	 */
	@Override
	public void onSuccessQueryClick(View v) {
		ActivityNavigator.startIpoQuerySuccess(this);
	}

}
