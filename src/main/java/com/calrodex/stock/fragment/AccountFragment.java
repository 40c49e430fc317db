/*
 * Shows the signed-in user's trade positions in a pull-to-refresh pinned-section list, or a login
 * and register prompt when nobody is logged in. Data comes from /account/myinfo through a
 * TaInfoRequest and from /account/position through TradePositionCallback or PositionPageCallback.
 * Each callback is built with this fragment, and the package-private fields stay reachable to
 * them. onResume drives the flow: updateLoginState picks the visible view and loads account info
 * when the list is empty, then a non-zero loadedCount reloads that many positions from the start.
 * saveYield keeps a yield value in the "rate" preferences, and onDestroy removes it.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.CurrentPositionActivity;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.RegistActivity;
import com.calrodex.stock.adapter.PositionAdapter;
import com.calrodex.stock.bean.TaInfo;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.util.HashMap;
import java.util.Map;

public class AccountFragment extends BaseTrackedFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Request code for the login screen started from onClick; onActivityResult here only passes
	 * results on to the superclass.
	 */
	private static int loginRequestCode = 100;

	private LinearLayout loginPromptLayout;	//当用户没有登录时显示的登录引导界面

	private PullToRefreshPinnedSectionListView refreshList;
	PinnedSectionListView positionList;
	PositionAdapter positionAdapter;
	TaInfo taInfo;
	/**Number of positions reloaded when the fragment resumes; 0 skips the reload.*/
	int loadedCount = 0;

	/**
	 * Chooses between the position list and the login prompt from the app-wide login flag. Account
	 * info is fetched only when there is no adapter or it holds no rows, so returning to a filled
	 * list does not refetch it. A logged-out user causes no request at all.
	 */
	private void updateLoginState() {

		if (StockApp.getInstance().isLoggedIn()) {
			positionList.setVisibility(View.VISIBLE);
			loginPromptLayout.setVisibility(View.GONE);
			if (positionAdapter == null || positionAdapter.isEmpty())
				loadAccountInfo(0);
		}
		else {
			positionList.setVisibility(View.GONE);
			loginPromptLayout.setVisibility(View.VISIBLE);
		}
		
	}

	private void clearYield() {
		// Uses the same "rate" file and "yield" key as saveYield.
		SharedPreferences preferences = getActivity().getSharedPreferences("rate", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("yield");
		editor.commit();
	}

	final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener = new PinnedRefreshListener(this);

	/**
	 * Ends both the pull-down and the pull-up refresh state, so the list leaves its loading
	 * indicator whichever gesture started it.
	 */
	final void stopRefreshing() {
		refreshList.onPullDownRefreshComplete();
		refreshList.onPullUpRefreshComplete();
	}

	/**
	 * Writes the same file and key that clearYield removes. The double is narrowed to a float, so
	 * digits past float precision are lost, and commit writes synchronously.
	 */
	void saveYield(double yield) {
		SharedPreferences preferences = getActivity().getSharedPreferences("rate", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putFloat("yield", (float) yield);
		editor.commit();
	}

	/**Load account info; offset is handed on to the callback.*/
	void loadAccountInfo(int offset) {
		// Without a token nothing is sent, so a logged-out fragment never issues this request.
		if (StockApp.getInstance().getToken() != null) {
			TaInfoRequest callback = new TaInfoRequest(this, getActivity(), TaInfo.class, offset);
			apiClient.request("/account/myinfo", null, callback);
		}
	}

	/**
	 * Load position list from the start.
	 * @param number number of positions to load.
	 */
	void loadPositions(int number) {
		if (StockApp.getInstance().getToken() != null) {
			TradePositionCallback callback = new TradePositionCallback(this, getActivity(), TradePosition.class);

			Map<String, Object> params = new HashMap<String, Object>();
			// Always asks from offset 0, so a call with number 40 refetches the first 40 positions
			// rather than appending; skipped when there is no token.
			params.put("offset", 0);
			params.put("number", number);
			apiClient.request("/account/position", params, callback);
		}
	}

	/**Load next page of position, depending on the offset.*/
	void loadPositionPage(int offset) {
		// Unlike loadPositions this sends with no token check. The page size is fixed at 20:
		// offset 40 asks for offset 40 and number 20, and the same offset is handed to the
		// callback.
		PositionPageCallback callback = new PositionPageCallback(this, getActivity(), TradePosition.class, offset);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("offset", offset);
		params.put("number", 20);
		apiClient.request("/account/position", params, callback);
	}

	private void initViews(View rootView) {
		
		refreshList = (PullToRefreshPinnedSectionListView) rootView.findViewById(R.id.list);
		// Pull-up and scroll loading are off, so only a pull-down gesture reaches the refresh
		// listener.
		refreshList.setPullLoadEnabled(false);
		refreshList.setScrollLoadEnabled(false);
		refreshList.setOnRefreshListener(refreshListener);


		positionList = refreshList.getRefreshableView();
		positionList.setDivider(null);
		positionList.setShadowVisible(false);
		positionList.setFooterDividersEnabled(false);
		positionList.setOnItemClickListener(this);

		loginPromptLayout = (LinearLayout) rootView.findViewById(R.id.layout_sns);

		rootView.findViewById(R.id.login).setOnClickListener(this);
		rootView.findViewById(R.id.regist).setOnClickListener(this);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_account, container, false);
		initViews(rootView);
		return rootView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from LoginActivity after logging in switches the
		// list on.
		updateLoginState();
		// With loadedCount 60, loadPositions(60) sends one request for offset 0 and number 60.
		if (loadedCount != 0)
			loadPositions(loadedCount);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.login:
			// Login is started for a result with loginRequestCode, registration without one.
			startActivityForResult(new Intent(getActivity(), LoginActivity.class),
					loginRequestCode);
			break;
		case R.id.regist:
            startActivity(new Intent(getActivity(), RegistActivity.class));
            break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast assumes each adapter item is a TradePosition.Item; a null item is ignored.
		TradePosition.Item item = (TradePosition.Item) parent.getAdapter().getItem(position);
		if (item != null) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), CurrentPositionActivity.class);
			intent.putExtra("id", item.id);
			User u = User.read(getActivity());
			// The uid extra is added only when a stored user can be read.
			if (u != null)
				intent.putExtra("uid", u.getUid());
			startActivity(intent);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the value written by saveYield, so it does not outlive this fragment.
		clearYield();
	}
}
