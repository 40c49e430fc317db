/*
 * Shows four query entries and opens a screen for the one tapped. Today's deals and today's orders
 * open their list activities with a fixed title extra. The two IPO entries go through
 * ActivityNavigator. onViewCreated finds the entry views and makes this fragment their click
 * listener. onActivityCreated stores the context used for navigation, so a click relies on both
 * having run.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.ActualBarginActivity;
import com.calrodex.stock.activity.ActualEntrustActivity;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ClickThrottle;

public class ActualQueryFragment extends StockFragment implements View.OnClickListener {

	View ipoNumQueryView;
	View ipoQuerySuccessView;
	View todayBarginView;// 今日成交
	View todayEntrustView;// 今日委托
	Context context;

	public static ActualQueryFragment newInstance() {
		ActualQueryFragment fragment = new ActualQueryFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout params are not built from the container;
		// the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_actquery, null);
	}

	void initViews(View view) {
		todayBarginView = view.findViewById(R.id.today_bargin);
		todayEntrustView = view.findViewById(R.id.today_entrust);
		ipoQuerySuccessView = view.findViewById(R.id.ipo_query_success);
		ipoNumQueryView = view.findViewById(R.id.ipo_num_query);
		
		todayBarginView.setOnClickListener(this);
		todayEntrustView.setOnClickListener(this);
		ipoQuerySuccessView.setOnClickListener(this);
		ipoNumQueryView.setOnClickListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
	}

	@Override
	public void onClick(View v) {
		// A tap that ClickThrottle reports as too quick is dropped before any screen opens.
		if (ClickThrottle.isFastClick()) {
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.today_bargin: {
			intent.setClass(context, ActualBarginActivity.class);
			intent.putExtra("title", "成交查询");
			startActivity(intent);
			break;
		}
		case R.id.today_entrust: {
			intent.setClass(context, ActualEntrustActivity.class);
			intent.putExtra("title", "委托查询");
			startActivity(intent);

			break;
		}
		case R.id.ipo_num_query: {
			ActivityNavigator.startIpoMatch(context);
			break;
		}
		case R.id.ipo_query_success: {
			ActivityNavigator.startIpoQuerySuccess(context);
			break;
		}
		default:
			break;
		}
	}
}
