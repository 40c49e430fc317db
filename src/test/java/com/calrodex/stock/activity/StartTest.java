package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The first start, through the app's own code and the stand-in server: a guest token is stored,
 * the guide is left, the recommended members are followed, and MainActivity opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

	@Test
	public void firstStartReachesMainWithGuestToken() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		AppLauncher.settle(4000);

		String token = StockApp.getInstance().getToken();
		assertNotNull("no guest token stored", token);
		Store.Session session = server.store().session(token);
		assertNotNull("token unknown to the server", session);

		Activity top = AppLauncher.follow(splash);
		if (top == splash) {
			// a first start shows the guide, which waits for the user to leave it
			AppLauncher.tap(splash.getWindow().getDecorView(), R.id.rl_jump_splash_text);
			AppLauncher.settle(500);
			top = AppLauncher.follow(splash);
		}
		if (top instanceof BBSRecommendFollowActivity) {
			AppLauncher.settle(1000);
			assertTrue(AppLauncher.texts(top.getWindow().getDecorView()).contains("价值投资老王"));
			AppLauncher.tap(top.getWindow().getDecorView(), R.id.tv_follow_all);
			AppLauncher.settle(1000);
			assertEquals(3, server.store().collectsOf(session.owner(), "member").size());
			top = AppLauncher.follow(top);
		}
		assertTrue("on " + top.getClass().getSimpleName(), top instanceof MainActivity);
	}
}
