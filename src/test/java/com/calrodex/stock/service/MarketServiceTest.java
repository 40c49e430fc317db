/*
 * Checks that MarketService's timer broadcasts reach MainActivity's current market listener. The
 * service is built directly and its binder is mapped on the shadow application, so MainActivity's
 * bind receives this instance. The test starts the timer and polls up to 40 times 250 ms, 10 s in
 * all, for the listener count to rise. After stopping the timer it checks that no more calls
 * arrive.
 */
package com.calrodex.stock.service;

import android.content.ComponentName;
import android.content.Intent;

import com.calrodex.stock.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicInteger;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * MainActivity binds MarketService; once its timer runs, its broadcasts reach MainActivity's market
 * receiver, which tells the current market listener; stopped, they stop.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketServiceTest extends BackendTest {

	@Test
	public void timerBroadcastsReachMainActivitysListener() {
		Intent bind = new Intent(RuntimeEnvironment.getApplication(), MarketService.class);
		MarketService service = Robolectric.buildService(MarketService.class, bind).create().get();
		// Without this mapping the bind would not be answered with this service's binder;
		// assertSame below confirms the activity got it.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(RuntimeEnvironment.getApplication(), MarketService.class), service.onBind(bind));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppLauncher.settle(500);
		assertSame(service, MainActivity.getMarketService());

		// An AtomicInteger is used because the first tick can increment it from the timer's
		// thread.
		AtomicInteger changes = new AtomicInteger();
		main.setMarketListener(changes::incrementAndGet);
		MainActivity.getMarketService().startTimer();
		// the first tick comes from the timer's own thread
		for (int i = 0; i < 40 && changes.get() == 0; i++) {
			AppLauncher.settle(250);
		}
		assertTrue(changes.get() >= 1);

		MainActivity.getMarketService().stopTimer();
		AppLauncher.settle(500);
		// The count is taken only after a 500 ms settle, so ticks already in flight when the timer
		// stopped are included.
		int stopped = changes.get();
		AppLauncher.settle(1000);
		assertTrue(changes.get() == stopped);
	}
}
