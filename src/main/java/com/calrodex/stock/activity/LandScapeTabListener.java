/*
 * Tab switcher for the landscape chart screen. Each time a tab is checked, a brand-new fragment is
 * built from the activity's stock code, flags and type, and any earlier instance is discarded. The
 * stored index then drives the loop that paints the matching tab red and every other child of
 * tabGroup white.
 */
package com.calrodex.stock.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.KlineFivedaysFragment;
import com.calrodex.stock.fragment.KlineFragment;
import com.calrodex.stock.fragment.MinuteChartFragment;

/**
 * Puts the fragment for the checked tab in place and records tabIndex, which StockInfoCallback and
 * LandScapeHandler check before touching minuteChartFragment.
 */
class LandScapeTabListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {
	final LandScapeKlineActivityNew activity;

	LandScapeTabListener(LandScapeKlineActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		try {
			// A transaction is begun even for an unknown ID. In that case it is not committed and
			// tabIndex keeps its old value.
			FragmentTransaction trans = activity.fragmentManager.beginTransaction();
			switch (checkedId) {
			case R.id.rbMin:
				activity.minuteChartFragment = MinuteChartFragment.newInstance(
						activity.stockCode, true, activity.isStock, true,
						activity.stockState, activity.stockType);
				trans.replace(R.id.content, activity.minuteChartFragment);
				trans.commit();
				activity.tabIndex = 0;
				break;
			case R.id.rbFiveDay:
				activity.fiveDaysFragment = KlineFivedaysFragment.newInstance(
						activity.stockCode, true, activity.stockType);
				trans.replace(R.id.content, activity.fiveDaysFragment);
				trans.commit();
				activity.tabIndex = 1;
				break;
			case R.id.rbDay:
				// The day, week and month tabs share KlineFragment, with period "day", "week" or
				// "month" and 200 as the third argument. Each one also receives activity.self
				// through setActivity.
				activity.dayKlineFragment = KlineFragment.newInstance("day",
						activity.stockCode, 200, true, activity.isStock,
						activity.stockType);
				activity.dayKlineFragment.setActivity(activity.self);
				trans.replace(R.id.content, activity.dayKlineFragment);
				trans.commit();
				activity.tabIndex = 2;
				break;
			case R.id.rbWeek:
				activity.weekKlineFragment = KlineFragment.newInstance("week",
						activity.stockCode, 200, true, activity.isStock,
						activity.stockType);
				activity.weekKlineFragment.setActivity(activity.self);
				trans.replace(R.id.content, activity.weekKlineFragment);
				trans.commit();
				activity.tabIndex = 3;
				break;
			case R.id.rbMon:
				activity.monthKlineFragment = KlineFragment.newInstance("month",
						activity.stockCode, 200, true, activity.isStock,
						activity.stockType);
				activity.monthKlineFragment.setActivity(activity.self);
				trans.replace(R.id.content, activity.monthKlineFragment);
				trans.commit();
				activity.tabIndex = 4;
				break;
			default:
				break;
			}
			// Highlighting relies on the tab buttons sitting in tabGroup in index order 0 to 4.
			// For example, checking rbWeek sets tabIndex to 3, so child 3 turns red.
			for (int i = 0; i < activity.tabGroup.getChildCount(); i++) {
				activity.tabGroup.getChildAt(i).setBackgroundColor(
						i == activity.tabIndex ? activity.getResources().getColor(
								R.color.app_red) : activity.getResources()
								.getColor(R.color.white));
			}
		} catch (Exception e) {
			// Exceptions from fragment creation or the transaction are printed and otherwise
			// ignored.
			e.printStackTrace();
		}
	}
}
