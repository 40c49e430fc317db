package com.calrodex.stock.view.pullrefresh;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.activity.HelpListActivity;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.activity.WalletHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pulling the lists of the home, help and wallet history screens with the finger: the header shows
 * only while pulled or refreshing, pulled past its height it refreshes and one short of it doesn't;
 * the footer pulled up loads the next page until the screen turns pull-up loading off; a list whose
 * rows all fit shows no load-more row.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshBaseTest extends BackendTest {

	/** a slow vertical drag from y0 to y1 that rests before lifting, then frames until the list settles */
	static void drag(Activity a, float x, float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		for (int i = 1; i <= 10; i++) {
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
		}
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y1, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, x, y1, 0));
		View root = a.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(canvas);
		}
	}

	static int top(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return at[1];
	}

	/** the finger put down at y0 and moved slowly to y1, not yet lifted */
	static void press(Activity a, float x, float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		for (int i = 1; i <= 10; i++) {
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
		}
	}

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void theHomeListShowsItsHeaderOnlyWhilePulledAndNoLoadMoreWhenAllItsRowsFit() {
		MeSupport.guest();
		MainActivity main = MeSupport.openMain().get();
		AppLauncher.settle(1500);
		View content = main.findViewById(R.id.content);
		List<String> texts = AppLauncher.texts(content);
		assertTrue(texts.contains("午盘复盘：消费股还能拿吗"));
		assertFalse(texts.contains("下拉刷新"));
		assertFalse(texts.contains("加载更多"));

		PullToRefreshPinnedSectionListView pull = (PullToRefreshPinnedSectionListView) content.findViewById(R.id.list);
		// the finger starts on a news row: the banner above it, while it slides (when the banners arrive,
		// and every 5 s), catches a finger put on it and keeps the list from being pulled, as a ViewPager does
		float y = top(AppLauncher.find(content, "午盘复盘：消费股还能拿吗")) + 10;
		int header = pull.getHeaderLoadingLayout().getHeight();
		press(main, 100, y, y + header * 5);
		assertTrue(AppLauncher.texts(content).contains("松开刷新"));
		drag(main, 100, y + header * 5, y + header * 5);
		AppLauncher.settle(1000);
		texts = AppLauncher.texts(content);
		assertEquals(0, pull.getScrollY());
		assertTrue(texts.contains("午盘复盘：消费股还能拿吗"));
		assertFalse(texts.contains("下拉刷新"));
		assertFalse(texts.contains("正在刷新"));
		assertFalse(texts.contains("加载更多"));
	}

	@Test
	public void pullPastTheHeaderRefreshesAndOneShortOfItDoesNot() {
		HelpListActivity help = Robolectric.buildActivity(HelpListActivity.class).setup().get();
		AppLauncher.settle(1000);
		PullToRefreshListView pull = (PullToRefreshListView) help.findViewById(R.id.list);
		ListView list = pull.getRefreshableView();
		int before = list.getAdapter().getCount();
		assertTrue(before > 1);

		server.store().me.getJSONArray("help").add(0, JSONObject.parseObject("{\"title\":\"如何设置止损？\",\"path\":\"/Html/help/9.html\"}"));
		int header = pull.getHeaderLoadingLayout().getHeight();
		float y = top(list) + 10;
		drag(help, 100, y, y + header);
		AppLauncher.settle(1000);
		assertEquals(before, list.getAdapter().getCount());
		assertEquals(0, pull.getScrollY());

		drag(help, 100, y, y + header * 5);
		AppLauncher.settle(1000);
		assertEquals(before + 1, list.getAdapter().getCount());
		assertTrue(AppLauncher.texts(list).contains("如何设置止损？"));
	}

	@Test
	public void pullUpLoadsTheNextPageUntilLoadingIsTurnedOff() {
		MeSupport.login("13800000001", "abc123");
		WalletHistoryActivity history = Robolectric.buildActivity(WalletHistoryActivity.class).setup().get();
		AppLauncher.settle(1000);
		PullToRefreshPinnedSectionListView pull = (PullToRefreshPinnedSectionListView) history.findViewById(R.id.list);
		ListView list = pull.getRefreshableView();
		// December: its section row and two records
		assertEquals(3, list.getAdapter().getCount());
		int header = pull.getHeaderLoadingLayout().getHeight();
		float y = top(list) + list.getHeight() - 10;

		drag(history, 100, y, y - header * 5);
		AppLauncher.settle(1000);
		// November follows, and nothing is older: the screen turns pull-up off
		assertEquals(6, list.getAdapter().getCount());
		assertTrue(AppLauncher.texts(list).contains("2025-11"));

		server.store().financing.getJSONObject("accounts").getJSONObject("1001").getJSONArray("wallet_history")
				.add(JSONObject.parseObject("{\"time\":\"2025-10-08 09:00:00\",\"status\":\"成功\",\"amount\":800,\"name\":\"充值\"}"));
		drag(history, 100, y, y - header * 5);
		AppLauncher.settle(1000);
		assertEquals(6, list.getAdapter().getCount());
		assertFalse(AppLauncher.texts(list).contains("2025-10"));
	}
}
