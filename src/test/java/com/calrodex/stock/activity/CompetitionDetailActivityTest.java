/*
 * Tests a contest member's account screens with Robolectric: each test signs in, builds an
 * activity with the member or record id (and, for the account screen, a name) as intent extras,
 * then waits for data before asserting. The shared shown helper reads the window's texts every 500
 * ms until one contains the expected text. A tab switch is followed by a fixed settle, and a
 * member outside the contest is expected to get a refusal toast.
 */
package com.calrodex.stock.activity;

import android.content.Intent;

import com.calrodex.stock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppLauncher;

import static org.junit.Assert.assertTrue;

/**
 * A contest member's account as the ranking opens it: the account's assets, positions and deals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CompetitionDetailActivityTest extends CompetitionSupport {

	@Test
	public void memberAccountShowsAssetsAndPositions() {
		// The sign-in happens before setup(), because setup() runs onCreate and so the screen is
		// already logged in when it is created.
		MeSupport.login("13800000001", "abc123");
		CompetitionDetailActivity a = Robolectric.buildActivity(CompetitionDetailActivity.class,
				new Intent().putExtra("id", 1002).putExtra("name", "趋势猎手")).setup().get();
		// Waits until the asset total appears, up to 20 polls of 500 ms. If it never appears, the
		// last texts are returned and the assertions below fail with that list as their message.
		List<String> shown = shown(a, "1073040.00");
		assertTrue(shown.toString(), shown.contains("趋势猎手"));
		assertTrue(shown.toString(), shown.toString().contains("贵州茅台"));

		// the deals tab: the closed trade of 600036
		AppLauncher.tap(a.getWindow().getDecorView(), "历史交易");
		// Unlike shown, this reads the texts once after a single 500 ms wait, so the deals must
		// have loaded by then.
		AppLauncher.settle(500);
		shown = AppLauncher.texts(a.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("招商银行"));
		assertTrue(shown.toString(), shown.contains("+5400.00元"));
	}

	@Test
	public void positionAndDealOfAMemberOpen() {
		MeSupport.login("13800000001", "abc123");
		CompetitionCurrentPositionActivity p = Robolectric.buildActivity(CompetitionCurrentPositionActivity.class,
				new Intent().putExtra("id", 4011)).setup().get();
		String shown = shown(p, "贵州茅台").toString();
		assertTrue(shown, shown.contains("贵州茅台") && shown.contains("趋势猎手"));
		// the member's weekly average of his +7.30%, not the bean's 0
		assertTrue(shown, shown.matches(".*收益率0\\.0[1-9]%.*"));
		// dates come in seconds
		assertTrue(shown, shown.contains("首次买入  2023-12-01"));
		// The deal screen is built on its own with record id 4211 and does not come from the
		// position screen.
		CompetitionHistoryDealActivity d = Robolectric.buildActivity(CompetitionHistoryDealActivity.class,
				new Intent().putExtra("id", 4211)).setup().get();
		shown = shown(d, "招商银行").toString();
		assertTrue(shown, shown.contains("招商银行") && shown.contains("2023-11-03"));
	}

	@Test
	public void someoneOutsideTheContestIsRefused() {
		MeSupport.login("13800000001", "abc123");
		CompetitionDetailActivity a = Robolectric.buildActivity(CompetitionDetailActivity.class,
				new Intent().putExtra("id", 1005).putExtra("name", "")).setup().get();
		// A fixed 2 s wait is used instead of polling, because the refusal appears only as a
		// toast. showedToast matches any toast shown so far, and the latest toast text serves only
		// as the failure message.
		AppLauncher.settle(2000);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("该用户未参赛"));
	}
}
