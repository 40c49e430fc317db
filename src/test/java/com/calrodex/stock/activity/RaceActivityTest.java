package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.RaceItem;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;
import host.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The competitions of the simulated accounts: the groups and their races, a race's ranking, and a
 * member's places in the races joined.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class RaceActivityTest {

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

	/** what the screen shows once the text is there, or after 10 s */
	static List<String> shown(Activity a, String text) {
		List<String> shown = AppLauncher.texts(a.getWindow().getDecorView());
		for (int i = 0; i < 20 && !shown.contains(text); i++) {
			AppLauncher.settle(500);
			shown = AppLauncher.texts(a.getWindow().getDecorView());
		}
		return shown;
	}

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

		ListView list = ((PullToRefreshPinnedSectionListView) a.findViewById(R.id.list)).getRefreshableView();
		int row = 0;
		while (!(list.getAdapter().getItem(row) instanceof RaceItem) || ((RaceItem) list.getAdapter().getItem(row)).getId() != 601) {
			row++;
		}
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
		Activity ranking = AppLauncher.follow(a);
		assertTrue(ranking instanceof RankingActivity);
		shown = shown(ranking, "价值投资老王");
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
		a.findViewById(R.id.ib_more).performClick();
		Activity more = AppLauncher.follow(a);
		assertTrue(more instanceof MoreRaceActivity);
		shown = shown(more, "2023年12月");
		assertTrue(shown.toString(), shown.indexOf("2024年6月") < shown.indexOf("2024年1月")
				&& shown.indexOf("2024年1月") < shown.indexOf("2023年12月"));
		assertTrue(shown.toString(), !shown.contains("春季联赛"));
	}

	@Test
	public void myAccountShowsThePlaceInEachRace() {
		MeSupport.login("13800000001", "abc123");
		MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class,
				new Intent().putExtra("isFirstTrade", false)).setup().get();
		List<String> shown = shown(a, "高校赛春季联赛");
		assertTrue(shown.toString(), shown.contains("总排名 第2名"));
		assertTrue(shown.toString(), shown.contains("月度赛2024年1月"));
		assertEquals(shown.toString(), "2", shown.get(shown.indexOf("高校赛春季联赛") + 1));
	}
}
