package com.calrodex.stock.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.RaceItemNew;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppLauncher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The competition hall: the race groups, whose rankings (with following a member) and earlier races it
 * opens, and the live-account contest, whose deals and ranking it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CupPagerActivityTest extends CompetitionSupport {

	@Test
	public void hallOpensTheLiveContestRanking() throws Exception {
		MeSupport.login("13800000001", "abc123");
		CupPagerActivity a = Robolectric.buildActivity(CupPagerActivity.class).setup().get();
		List<String> shown = shown(a, "千万实盘大赛");
		assertTrue(shown.toString(), shown.contains("月度赛") && shown.contains("2024年6月 进行中") && shown.contains("高校赛"));

		Activity contest = tap(a, row -> row instanceof RaceItemNew && "realrace".equals(((RaceItemNew) row).getType()));
		assertTrue(contest instanceof ActualCompetitionActivity);
		// the first page: the members' deals, newest first (the sale of 600036 before the buy of 300750)
		String deals = shown(contest, "宁德时代").toString();
		assertTrue(deals, deals.indexOf("招商银行") >= 0 && deals.indexOf("招商银行") < deals.indexOf("宁德时代"));

		AppLauncher.tap(contest.getWindow().getDecorView(), "排行榜");
		// the pager slides to the page as frames are drawn
		for (int i = 0; i < 10; i++) {
			AppLauncher.settle(250);
			((ActualCompetitionActivity) contest).viewPager.computeScroll();
		}
		shown = shown(contest, "价值投资老王");
		// 7.3% since the start before -12.2%
		assertTrue(shown.toString(), shown.indexOf("趋势猎手") >= 0 && shown.indexOf("趋势猎手") < shown.indexOf("价值投资老王"));
	}

	@Test
	public void raceRankingLeadsToTheGroupsEarlierRaces() throws Exception {
		MeSupport.login("13800000001", "abc123");
		CupPagerActivity a = Robolectric.buildActivity(CupPagerActivity.class).setup().get();
		shown(a, "千万实盘大赛");
		Activity ranking = tap(a, row -> row instanceof RaceItemNew && ((RaceItemNew) row).getRaceId() == 602);
		assertTrue(ranking instanceof BenefitActivity);
		List<String> shown = shown(ranking, "价值投资老王");
		assertTrue(shown.toString(), shown.contains("2024年6月"));
		// from 1050000 to 1073040 before from 900000 to 878042
		assertTrue(shown.toString(), shown.indexOf("趋势猎手") >= 0 && shown.indexOf("趋势猎手") < shown.indexOf("价值投资老王"));

		// the group's earlier races, and the ranking of one of them
		AppLauncher.tap(ranking.getWindow().getDecorView(), R.id.help);
		Activity races = AppLauncher.follow(ranking);
		assertTrue(races instanceof HistoryBenefitActivity);
		shown = shown(races, "2023年12月");
		assertTrue(shown.toString(), shown.contains("月度赛") && shown.indexOf("2024年1月") < shown.indexOf("2023年12月"));
		Activity earlier = tap(races, race(600));
		assertTrue(earlier instanceof RankingActivityNew);
		shown = shown(earlier, "价值投资老王");
		// 0.54% before 0%
		assertTrue(shown.toString(), shown.contains("2023年12月") && shown.indexOf("趋势猎手") < shown.indexOf("价值投资老王"));

		// the leader followed from there stays followed in the ranking
		AppLauncher.tap(follow(earlier, "趋势猎手"));
		AppLauncher.settle(1000);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("关注成功"));
		assertTrue(server.store().isCollected("u1001", "member", "1002"));
		Activity again = tap(races, race(600));
		shown(again, "价值投资老王");
		assertFalse(follow(again, "趋势猎手").isEnabled());
	}

	/** the follow button of the member's row */
	static View follow(Activity ranking, String name) {
		ViewGroup list = ((PullToRefreshListView) ranking.findViewById(R.id.list)).getRefreshableView();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppLauncher.texts(list.getChildAt(i)).contains(name)) {
				return list.getChildAt(i).findViewById(R.id.iv_follow);
			}
		}
		throw new AssertionError(name + " not listed");
	}
}
