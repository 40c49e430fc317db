package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;

import com.calrodex.stock.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import host.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A contest member's account as the ranking opens it: the account's assets, positions and deals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CompetitionDetailActivityTest {

	static BackendServer server;

	@BeforeClass
	public static void startServer() {
		server = BackendServer.start();
		System.setProperty("calrodex.host", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	static List<String> shown(Activity a, String text) {
		List<String> shown = AppLauncher.texts(a.getWindow().getDecorView());
		for (int i = 0; i < 20 && !shown.contains(text); i++) {
			AppLauncher.settle(500);
			shown = AppLauncher.texts(a.getWindow().getDecorView());
		}
		return shown;
	}

	@Test
	public void memberAccountShowsAssetsAndPositions() {
		MeSupport.login("13800000001", "abc123");
		CompetitionDetailActivity a = Robolectric.buildActivity(CompetitionDetailActivity.class,
				new Intent().putExtra("id", 1002).putExtra("name", "趋势猎手")).setup().get();
		List<String> shown = shown(a, "1073040.00");
		assertTrue(shown.toString(), shown.contains("趋势猎手"));
		assertTrue(shown.toString(), shown.toString().contains("贵州茅台"));

		// the deals tab: the closed trade of 600036
		a.findViewById(R.id.rbAnalyst).performClick();
		AppLauncher.settle(500);
		shown = AppLauncher.texts(a.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("招商银行"));
		assertTrue(shown.toString(), shown.contains("+5400.00元"));
	}

	static String shownContaining(Activity a, String text) {
		String shown = AppLauncher.texts(a.getWindow().getDecorView()).toString();
		for (int i = 0; i < 20 && !shown.contains(text); i++) {
			AppLauncher.settle(500);
			shown = AppLauncher.texts(a.getWindow().getDecorView()).toString();
		}
		return shown;
	}

	@Test
	public void positionAndDealOfAMemberOpen() {
		MeSupport.login("13800000001", "abc123");
		CompetitionCurrentPositionActivity p = Robolectric.buildActivity(CompetitionCurrentPositionActivity.class,
				new Intent().putExtra("id", 4011)).setup().get();
		String shown = shownContaining(p, "贵州茅台");
		assertTrue(shown, shown.contains("贵州茅台") && shown.contains("趋势猎手"));
		CompetitionHistoryDealActivity d = Robolectric.buildActivity(CompetitionHistoryDealActivity.class,
				new Intent().putExtra("id", 4211)).setup().get();
		shown = shownContaining(d, "招商银行");
		assertTrue(shown, shown.contains("招商银行"));
	}

	@Test
	public void someoneOutsideTheContestIsRefused() {
		MeSupport.login("13800000001", "abc123");
		CompetitionDetailActivity a = Robolectric.buildActivity(CompetitionDetailActivity.class,
				new Intent().putExtra("id", 1005).putExtra("name", "")).setup().get();
		AppLauncher.settle(2000);
		assertEquals("该用户未参赛", ShadowToast.getTextOfLatestToast());
	}
}
