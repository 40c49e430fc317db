package com.calrodex.stock.view.pinnedsectionlistview;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.activity.WalletHistoryActivity;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The wallet history's month sections: the section row of the rows at the top stays pinned over
 * the list, and the next month's takes its place once the list is scrolled into that month.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedSectionListViewTest extends BackendTest {

	@BeforeClass
	public static void fillWalletHistory() {
		JSONArray history = server.store().financing.getJSONObject("accounts").getJSONObject("1001")
				.getJSONArray("wallet_history");
		for (int day = 10; day < 22; day++) {
			for (String month : new String[] { "2025-12", "2025-11" }) {
				history.add(JSONObject.parseObject("{\"time\":\"" + month + "-" + day
						+ " 09:30:00\",\"status\":\"成功\",\"amount\":100,\"name\":\"充值\"}"));
			}
		}
	}

	/** the date of the section row drawn pinned over the list, or null when none is */
	static String pinned(PinnedSectionListView list) throws Exception {
		Field f = PinnedSectionListView.class.getDeclaredField("pinnedView");
		f.setAccessible(true);
		View v = (View) f.get(list);
		return v == null ? null : ((TextView) v.findViewById(R.id.date)).getText().toString();
	}

	static void scrollTo(PinnedSectionListView list, int position) {
		list.setSelectionFromTop(position, 0);
		AppLauncher.settle(500);
	}

	@Test
	public void pinnedHeaderFollowsTheSection() throws Exception {
		MeSupport.login("13800000001", "abc123");
		WalletHistoryActivity history = Robolectric.buildActivity(WalletHistoryActivity.class).setup().get();
		AppLauncher.settle(1000);
		PullToRefreshPinnedSectionListView pull = (PullToRefreshPinnedSectionListView) history.findViewById(R.id.list);
		PinnedSectionListView list = pull.getRefreshableView();
		assertEquals(15, list.getAdapter().getCount());
		// the section row itself at the top needs no pinned copy
		assertNull(pinned(list));
		scrollTo(list, 5);
		assertEquals("2025-12", pinned(list));

		// at the end, a pull-up brings November
		scrollTo(list, 14);
		int[] at = new int[2];
		list.getLocationInWindow(at);
		float y = at[1] + list.getHeight() - 10;
		int step = pull.getHeaderLoadingLayout().getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		history.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 10; i++) {
			history.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, y - step * i, 0));
		}
		history.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, y - step * 10, 0));
		AppLauncher.settle(1000);
		assertEquals(30, list.getAdapter().getCount());

		scrollTo(list, 18);
		assertEquals("2025-11", pinned(list));
		scrollTo(list, 10);
		assertEquals("2025-12", pinned(list));
	}
}
