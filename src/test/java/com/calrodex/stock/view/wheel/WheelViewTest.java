/*
 * Checks the wheels of the cash exchange dialog. The test logs in, opens the cash screen, taps
 * exchange and takes the latest dialog with its type wheel and amount wheel. Row height is the
 * measured wheel height over the five visible rows. A drag of 0.4 rows leaves both wheels
 * unchanged, while 1.2 rows moves the type to index 1 and the amount wheel to the coin amounts.
 * Confirming then must show a success toast and add the exchange to the screen's history.
 */
package com.calrodex.stock.view.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.activity.MyCashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cash exchange dialog's wheels: dragging the type wheel by a row selects the next type and
 * the amount wheel follows it; a drag of less than half a row settles back.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest extends BackendTest {

	/** a slow drag on the wheel by dy, then frames drawn until the wheel has settled */
	static void drag(Dialog dialog, WheelView wheel, float dy) {
		int[] at = new int[2];
		wheel.getLocationInWindow(at);
		// The finger goes down at the wheel's centre in window coordinates, which the dialog's
		// dispatch expects.
		float x = at[0] + wheel.getWidth() / 2f;
		float y = at[1] + wheel.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		dialog.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves over 500 ms; a negative dy moves the finger up, which scrolls toward the
			// next item.
			dialog.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		// A final move to the same point after a 500 ms pause, then the lift 10 ms later, leaves
		// the release with almost no speed, so the wheel does not fling.
		dialog.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		dialog.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, x, y + dy, 0));
		View root = dialog.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// 40 frames of 16 ms, about 640 ms in all, each idling the main looper and drawing the
		// decor view so the wheel can finish settling.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(canvas);
		}
	}

	static String shown(WheelView wheel) {
		// Reads the label of the current item through the adapter, so the value is what the wheel
		// shows, not an index.
		return wheel.getAdapter().getItemText(wheel.getCurrentItem());
	}

	@Test
	public void draggingTheTypeWheelByARowSelectsTheNextType() {
		MeSupport.login("13800000001", "abc123");
		Activity cash = Robolectric.buildActivity(MyCashActivity.class).setup().get();
		AppLauncher.settle(1500);
		AppLauncher.tap(cash.getWindow().getDecorView(), R.id.btExchange);
		Dialog dialog = ShadowDialog.getLatestDialog();
		AppLauncher.settle(100);
		WheelView type = (WheelView) dialog.findViewById(R.id.operator);
		WheelView amount = (WheelView) dialog.findViewById(R.id.card);
		// five rows are shown, the middle one selected
		type.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// For example, a measured height of 250 px gives a 50 px row, so the drags below are -20
		// px and -60 px.
		int row = type.getMeasuredHeight() / 5;
		assertEquals("移动充值卡", shown(type));
		assertEquals("30元", shown(amount));

		// 0.4 of a row is under half, so the wheel settles back to index 0 and the amount wheel
		// keeps "30元".
		drag(dialog, type, -row * 0.4f);
		assertEquals(0, type.getCurrentItem());
		assertEquals("30元", shown(amount));

		// 1.2 rows passes half a row past the first step, so the wheel settles exactly one row on,
		// at index 1.
		drag(dialog, type, -row * 1.2f);
		assertEquals(1, type.getCurrentItem());
		assertEquals("牛币", shown(type));
		// cash 58.50: the largest coin amount first
		assertEquals("5850牛币", shown(amount));

		// Confirming exchanges what the wheels show: the toast and a history line of 5850 coins
		// for 58.50 yuan.
		AppLauncher.tap(dialog.getWindow().getDecorView(), R.id.tvConfirm);
		AppLauncher.settle(1500);
		assertEquals("您已兑换成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppLauncher.texts(cash.getWindow().getDecorView()).contains("兑换5850牛币 -58.50元"));
	}
}
