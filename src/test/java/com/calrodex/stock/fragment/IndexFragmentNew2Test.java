/*
 * Drives the home tab of MainActivity against the server's store. A first load checks the header
 * pictures, dots, notice and rooms. A pull-down and a scroll to the list's end then check paging
 * through roomOffset, and a doubled swipe at the end checks that no page is loaded twice. room
 * builds room records in the store's shape, and drag feeds a view a finger-like down, ten moves
 * and an up.
 */
package com.calrodex.stock.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The home tab: the header's pictures, notice and buttons and the room feed the stand-in serves; a pull
 * down reloads them, scrolling to the end loads the next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class IndexFragmentNew2Test extends BackendTest {

	/**
	 * Only h_id and subject vary between calls, so rooms added in a loop differ by id and title
	 * alone.
	 */
	static JSONObject room(int id, String subject) {
		JSONObject z = new JSONObject();
		z.put("h_id", id);
		z.put("t_id", 1003);
		z.put("subject", subject);
		z.put("status", 0);
		z.put("online", 0);
		return z;
	}

	/**
	 * Sends a down at fromY, then ten moves 16 ms apart, each a tenth further (200 to 900 gives
	 * 270, 340 and so on up to 900), then an up 200 ms after the down, all at x = 100.
	 */
	static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void homeShowsFeedRefreshesAndPages() {
		AppLauncher.hostServices();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppLauncher.settle(3000);
		IndexFragmentNew2 home = (IndexFragmentNew2) main.getSupportFragmentManager().findFragmentById(R.id.content);
		View root = home.getView();
		List<String> texts = AppLauncher.texts(root);
		assertTrue(texts.toString(), texts.contains("价值投资老王") && texts.contains("午盘复盘：消费股还能拿吗"));
		assertTrue(texts.contains("精选秘笈") && texts.contains("涨停突击"));
		assertTrue(texts.toString(), texts.contains("$贵州茅台(600519)$ 今日放量上涨"));
		// pics counts the store's announcements of kind pic; the header holder and the dot row
		// must each have exactly one entry per picture.
		int pics = 0;
		for (JSONObject a : server.store().announcements) {
			pics += "pic".equals(a.getString("kind")) ? 1 : 0;
		}
		assertEquals(pics, home.headerHolder.announcements.size());
		assertEquals(pics, ((android.view.ViewGroup) root.findViewById(R.id.dots)).getChildCount());
		// the banners show the pictures the stand-in serves
		for (View iv : HomeEntriesTest.withId(root.findViewById(R.id.topPager), R.id.iv)) {
			assertNotNull(((ImageView) iv).getDrawable());
		}
		// Three rooms come back on the first load, so the offset stands at 3.
		assertEquals(3, home.roomOffset);

		// 20 more rooms: a pull down shows the first page of 20, scrolling to the end brings the last 3
		for (int i = 1; i <= 20; i++) {
			server.store().rooms.add(room(900 + i, "新开直播" + i));
		}
		drag(root.findViewById(R.id.list), 200, 900);
		AppLauncher.settle(2000);
		// After the pull the offset is 20, not 23: a refresh starts over and takes one page of 20
		// out of the 23 rooms now stored.
		assertEquals(20, home.roomOffset);

		ListView list = ((PullToRefreshBase<?>) root.findViewById(R.id.list)).getRefreshableView();
		list.smoothScrollToPosition(list.getAdapter().getCount() - 1);
		AppLauncher.settle(3000);
		// Scrolling to the last row loads the remaining 3, so the offset and the list size both
		// reach 23.
		assertEquals(23, home.roomOffset);
		assertEquals(23, home.indexBean.zbroom.lists.size());
	}
	@Test
	public void roomsSwipedAtTheEndTwiceLoadTheNextPageOnce() {
		List<JSONObject> added = new java.util.ArrayList<>();
		for (int i = 1; i <= 21; i++) {
			added.add(room(800 + i, "晚间直播" + i));
		}
		server.store().rooms.addAll(added);
		try {
			AppLauncher.hostServices();
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			AppLauncher.settle(3000);
			IndexFragmentNew2 home = (IndexFragmentNew2) main.getSupportFragmentManager().findFragmentById(R.id.content);
			// 21 rooms were added before start, so the first page is full at 20 and one room is
			// left to load.
			assertEquals(20, home.roomOffset);
			ListView list = ((PullToRefreshBase<?>) home.getView().findViewById(R.id.list)).getRefreshableView();
			com.calrodex.stock.activity.RankingScreensTest.swipeUpTwiceAtTheEnd(main, list);
			java.util.Set<Integer> rooms = new java.util.HashSet<>();
			for (com.calrodex.stock.bean.LiveRoomListBean room : home.indexBean.zbroom.lists) {
				rooms.add(room.zb.h_id);
			}
			// More than 20 distinct h_ids show that a second page arrived; matching the set size
			// to the list size shows the doubled swipe added no room twice.
			assertTrue(rooms.toString(), rooms.size() > 20);
			assertEquals(rooms.size(), home.indexBean.zbroom.lists.size());
		} finally {
			server.store().rooms.removeAll(added);
		}
	}
}
