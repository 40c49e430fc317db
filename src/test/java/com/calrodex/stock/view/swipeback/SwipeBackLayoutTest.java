package com.calrodex.stock.view.swipeback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calrodex.stock.activity.HelpListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Swiping a BaseSwipeBackActivity (the help list) to the right: released past a third of the
 * width the screen slides out and finishes; released short of it, it slides back.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackLayoutTest extends BackendTest {

	/** a slow swipe to the right by the given share of the width, then frames until it settles */
	static void swipe(Activity a, float share) {
		View root = a.getWindow().getDecorView();
		float y = root.getHeight() / 2f;
		float x0 = root.getWidth() * 0.1f;
		float x1 = x0 + root.getWidth() * share;
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		for (int i = 1; i <= 10; i++) {
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
		}
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x1, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, x1, y, 0));
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(canvas);
		}
	}

	@Test
	public void swipePastTheThresholdFinishesAndShortOfItSlidesBack() {
		HelpListActivity help = Robolectric.buildActivity(HelpListActivity.class).setup().get();
		AppLauncher.settle(1000);
		View content = help.getSwipeBackLayout().getChildAt(0);

		swipe(help, 0.2f);
		assertFalse(help.isFinishing());
		assertEquals(0, content.getLeft());

		swipe(help, 0.5f);
		assertTrue(help.isFinishing());
	}
}
