package com.calrodex.stock.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.RaceItem;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

import java.util.List;
import java.util.function.Predicate;

import host.AppLauncher;
import host.BackendTest;

/**
 * What the competition screens' tests share besides the stand-in (BackendTest): the wait for a text on
 * a screen and the tap on a row of its list.
 */
public abstract class CompetitionSupport extends BackendTest {

	/** what the screen shows once one of its texts holds the given one, or after 10 s */
	static List<String> shown(Activity a, String text) {
		List<String> shown = AppLauncher.texts(a.getWindow().getDecorView());
		for (int i = 0; i < 20 && !shown.toString().contains(text); i++) {
			AppLauncher.settle(500);
			shown = AppLauncher.texts(a.getWindow().getDecorView());
		}
		return shown;
	}

	/** taps the first row of the screen's list whose item passes, and gives the screen that opened */
	static Activity tap(Activity a, Predicate<Object> row) throws ClassNotFoundException {
		return tap(a, a.findViewById(R.id.list), row);
	}

	/** the same with the list (a pull-to-refresh one) given */
	static Activity tap(Activity a, View refreshable, Predicate<Object> row) throws ClassNotFoundException {
		ListView list = (ListView) ((PullToRefreshBase<?>) refreshable).getRefreshableView();
		int i = 0;
		while (!row.test(list.getAdapter().getItem(i))) {
			i++;
		}
		AppLauncher.tap(list.getChildAt(i - list.getFirstVisiblePosition()));
		return AppLauncher.follow(a);
	}

	static Predicate<Object> race(int id) {
		return row -> row instanceof RaceItem && ((RaceItem) row).getId() == id;
	}
}
