/*
 * Tests the simulated-account competitions against the race data in server.store().sim, using the
 * shown, tap and race helpers of CompetitionSupport. RaceActivity lists the groups with their
 * races, and a race row opens RankingActivity with members ordered by return. The more button
 * opens MoreRaceActivity with a group's older races, and RankingPagerActivity ranks a running
 * race. Buying stock joins the running races only once, and a guest is asked to sign in on
 * MyAccountActivity.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The competitions of the simulated accounts: the groups and their races, a race's ranking, joining
 * the races running by trading, and a guest's places refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class RaceActivityTest extends CompetitionSupport {

	@Test
	public void racesListedAndARaceRanksItsMembers() throws Exception {
		MeSupport.login("13800000001", "abc123");
		RaceActivity a = Robolectric.buildActivity(RaceActivity.class).setup().get();
		List<String> shown = shown(a, "春季联赛");
		// each group with its newest race first, the leader beside it
		assertTrue(shown.toString(), shown.indexOf("月度赛") < shown.indexOf("2024年6月")
				&& shown.indexOf("2024年6月") < shown.indexOf("2024年1月") && shown.indexOf("2024年1月") < shown.indexOf("高校赛"));
		assertTrue(shown.toString(), shown.contains("2024.01.01-2024.01.31"));
		assertTrue(shown.toString(), shown.contains("趋势猎手"));

		Activity ranking = tap(a, race(601));
		assertTrue(ranking instanceof RankingActivity);
		shown = shown(ranking, "价值投资老王");
		// The ranking title joins the group's name and the race's name.
		assertEquals(shown.toString(), "月度赛2024年1月", ((android.widget.TextView) ranking.findViewById(R.id.activity_title)).getText().toString());
		assertTrue(shown.toString(), shown.contains("已结束"));
		// 3.1% before 1.2%
		assertTrue(shown.toString(), shown.indexOf("趋势猎手") < shown.indexOf("价值投资老王"));
	}

	@Test
	public void moreOpensEveryRaceOfTheGroup() throws Exception {
		MeSupport.login("13800000001", "abc123");
		RaceActivity a = Robolectric.buildActivity(RaceActivity.class).setup().get();
		List<String> shown = shown(a, "春季联赛");
		// the group list holds the two newest races of 月度赛
		assertTrue(shown.toString(), !shown.contains("2023年12月"));
		AppLauncher.tap(a.getWindow().getDecorView(), R.id.ib_more);
		Activity more = AppLauncher.follow(a);
		assertTrue(more instanceof MoreRaceActivity);
		shown = shown(more, "2023年12月");
		assertTrue(shown.toString(), shown.indexOf("2024年6月") < shown.indexOf("2024年1月")
				&& shown.indexOf("2024年1月") < shown.indexOf("2023年12月"));
		assertTrue(shown.toString(), !shown.contains("春季联赛"));
	}

	@Test
	public void rankingPagerListsTheRacesAndRanksOne() throws Exception {
		MeSupport.login("13800000001", "abc123");
		RankingPagerActivity a = Robolectric.buildActivity(RankingPagerActivity.class).setup().get();
		List<String> shown = shown(a, "春季联赛");
		assertTrue(shown.toString(), shown.contains("牛人排名") && shown.contains("2024年6月"));
		// This tap form takes the list inside the pager's ranking fragment, where the race row
		// sits.
		Activity ranking = tap(a, a.rankingFragment.getView().findViewById(R.id.list), race(611));
		assertTrue(ranking instanceof RankingActivity);
		shown = shown(ranking, "价值投资老王");
		assertEquals(shown.toString(), "高校赛春季联赛", ((android.widget.TextView) ranking.findViewById(R.id.activity_title)).getText().toString());
		// +7.3% from 1000000 before -7.6% from 950000
		assertTrue(shown.toString(), shown.contains("进行中") && shown.indexOf("趋势猎手") < shown.indexOf("价值投资老王"));
	}

	/** how often the member stands in the race, and from which assets */
	static List<Double> starts(int race, int uid) {
		// Collects start_assets for each entry of the uid in the race, across every group. An
		// empty list means never joined, and one value means joined once.
		List<Double> starts = new ArrayList<>();
		for (Object g : server.store().sim.getJSONArray("race_groups")) {
			for (Object r : ((JSONObject) g).getJSONArray("races")) {
				if (((JSONObject) r).getIntValue("id") == race) {
					for (Object m : ((JSONObject) r).getJSONArray("members")) {
						if (((JSONObject) m).getIntValue("uid") == uid) {
							starts.add(((JSONObject) m).getDoubleValue("start_assets"));
						}
					}
				}
			}
		}
		return starts;
	}

	@Test
	public void aTradeJoinsTheRunningRacesOnce() throws Exception {
		MeSupport.login("13800000004", "abc123");
		// type 0 opens the buy form for stock 600036.
		TradeStockActivity buy = TradeStockActivityTest.open(new Intent().putExtra("type", 0).putExtra("code", "600036"));
		TradeStockActivityTest.order(buy, "33.99", "100");
		TradeStockActivityTest.confirm();
		// the second trade finds him in the races already; a buy clears the form's stock, so it
		// is made from the screen opened again
		buy = TradeStockActivityTest.open(new Intent().putExtra("type", 0).putExtra("code", "600036"));
		TradeStockActivityTest.order(buy, "33.99", "100");
		TradeStockActivityTest.confirm();
		// After two buys, each running race holds exactly one entry for 1004, starting from
		// 1000000.0.
		assertEquals(Arrays.asList(1000000.0), starts(602, 1004));
		assertEquals(Arrays.asList(1000000.0), starts(611, 1004));
		// nor is a race over joined
		assertEquals(Arrays.asList(), starts(601, 1004));

		RaceActivity a = Robolectric.buildActivity(RaceActivity.class).setup().get();
		shown(a, "春季联赛");
		Activity ranking = tap(a, race(602));
		List<String> shown = shown(ranking, "股海新人");
		assertTrue(shown.toString(), shown.contains("股海新人") && shown.contains("进行中"));
	}

	@Test
	public void guestIsAskedToSignInForHisPlaces() {
		MeSupport.guest();
		// A guest opening his own account places gets the sign-in toast.
		Robolectric.buildActivity(MyAccountActivity.class).setup();
		AppLauncher.settle(1500);
		// showedToast searches every toast shown during the test; the latest toast's text is
		// printed if it fails.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("请先登录"));
	}
}
