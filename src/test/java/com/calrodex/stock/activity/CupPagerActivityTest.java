package com.calrodex.stock.activity;

import android.app.Activity;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.RaceItemNew;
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

import static org.junit.Assert.assertTrue;

/**
 * The competition hall: the race groups and the live-account contest, whose deals and ranking it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CupPagerActivityTest {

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
	public void hallOpensTheLiveContestRanking() throws Exception {
		MeSupport.login("13800000001", "abc123");
		CupPagerActivity a = Robolectric.buildActivity(CupPagerActivity.class).setup().get();
		List<String> shown = shown(a, "千万实盘大赛");
		assertTrue(shown.toString(), shown.contains("月度赛") && shown.contains("2024年6月 进行中") && shown.contains("高校赛"));

		ListView list = ((PullToRefreshPinnedSectionListView) a.findViewById(R.id.list)).getRefreshableView();
		int row = 0;
		while (!(list.getAdapter().getItem(row) instanceof RaceItemNew)
				|| !"realrace".equals(((RaceItemNew) list.getAdapter().getItem(row)).getType())) {
			row++;
		}
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
		Activity contest = AppLauncher.follow(a);
		assertTrue(contest instanceof ActualCompetitionActivity);
		// the first page: the members' deals, newest first (the sale of 600036 before the buy of 300750)
		shown = AppLauncher.texts(contest.getWindow().getDecorView());
		for (int i = 0; i < 20 && !shown.toString().contains("宁德时代"); i++) {
			AppLauncher.settle(500);
			shown = AppLauncher.texts(contest.getWindow().getDecorView());
		}
		String deals = shown.toString();
		assertTrue(deals, deals.indexOf("招商银行") >= 0 && deals.indexOf("招商银行") < deals.indexOf("宁德时代"));

		((ActualCompetitionActivity) contest).viewPager.setCurrentItem(1);
		shown = shown(contest, "价值投资老王");
		// 7.3% since the start before -12.2%
		assertTrue(shown.toString(), shown.indexOf("趋势猎手") >= 0 && shown.indexOf("趋势猎手") < shown.indexOf("价值投资老王"));
	}
}
