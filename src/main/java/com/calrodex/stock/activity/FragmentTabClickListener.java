/*
 * Switches ActualFragmentManagerActivity between its two title tabs by hiding all four fragments
 * in one transaction, then showing or lazily adding the one for the tapped tab. State lives on the
 * activity: the open transaction, the cached fragments and selectedTabId, which blocks repeat taps
 * on the current tab. The first tab shows the list fragment or, for an "XSD" broker with a real
 * account, the order or stock fragment. The second tab shows the trade fragment kept in simTab.
 */
package com.calrodex.stock.activity;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.fragment.ActualManagerFragment;

class FragmentTabClickListener implements View.OnClickListener {

	final ActualFragmentManagerActivity activity;

	FragmentTabClickListener(ActualFragmentManagerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// A tap on the selected tab returns before any transaction is started.
		if (v.getId() == activity.selectedTabId) {
			return;
		}
		activity.transaction = activity.fragmentManager.beginTransaction();

		// Hiding every fragment first means only the one shown below stays visible.
		activity.hideFragments(activity.transaction, new Fragment[]{activity.listFragment, activity.stockFragment, activity.simTab.fragment, activity.orderFragment});
		switch (v.getId()) {
		case R.id.title_tab_btn1:
			activity.brokerName = StockApp.getInstance().getBrokerName();
			// an "XSD" broker with a real account shows the stock or order page instead of the list
			if (TextUtils.isEmpty(activity.brokerName) || !"XSD".equals(activity.brokerName) || StockApp.debugMode || TextUtils.isEmpty(StockApp.getInstance().getRealAccountId())) {
				// The list fragment is created and added only once; later taps just show it.
				if (activity.listFragment == null) {
					activity.listFragment = new ActualManagerFragment();
					activity.listFragment.setSelectListener(activity.listListener);
					activity.transaction.add(R.id.fragment, activity.listFragment);
				}else {
					activity.transaction.show(activity.listFragment);
				}
			}else {
				// A fragmentType of 1 picks the order page, and any other value picks the stock
				// page.
				if (activity.params.fragmentType == 1) {
					activity.showOrderFragment();
				}else {
					activity.showStockFragment();
				}
			}
			activity.tabGroup.setBackgroundResource(R.drawable.tab_left);
			break;
		case R.id.title_tab_btn2:
			if (activity.simTab.fragment != null) {
				activity.transaction.show(activity.simTab.fragment);
			}else {
				// The trade fragment is stored in simTab on first use, so later taps take the show
				// branch.
				activity.simTab.fragment = activity.tradeFragment;
				activity.transaction.add(R.id.fragment, activity.simTab.fragment);
			}
			activity.tabGroup.setBackgroundResource(R.drawable.tab_right);
			break;
		default:
			break;
		}
		// Commits even after state has been saved, so a tap late in the lifecycle does not throw.
		activity.transaction.commitAllowingStateLoss();
		// Set after the commit, and also for ids that reach the default case.
		activity.selectedTabId = v.getId();
	}
}
