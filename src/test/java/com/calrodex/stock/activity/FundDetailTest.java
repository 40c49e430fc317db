package com.calrodex.stock.activity;

import android.content.Intent;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A fund's page: its holdings stand under their column titles, and its 资讯 and 公告 tabs list the
 * fund's news and notices, each reached by tapping the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FundDetailTest extends BackendTest {

	static ListView list(FundDetailActivity fund) {
		return ((PullToRefreshPinnedSectionListView) fund.findViewById(R.id.listview)).getRefreshableView();
	}

	/** scrolls to the tab row, taps the tab and gives the texts of all the rows */
	static List<String> tab(FundDetailActivity fund, String word) {
		// row 0 is a line, row 1 the tabs
		list(fund).setSelection(list(fund).getHeaderViewsCount() + 1);
		AppLauncher.settle(300);
		AppLauncher.tap(list(fund), word);
		AppLauncher.settle(1000);
		return RankingScreensTest.rowTexts(list(fund));
	}

	@Test
	public void holdingsStandUnderTheirTitlesAndNewsAndNoticesList() {
		FundDetailActivity fund = RankingScreensTest.open(FundDetailActivity.class,
				new Intent().putExtra("code", "510300").putExtra("name", "沪深300ETF"));
		List<String> rows = RankingScreensTest.rowTexts(list(fund));
		int titles = rows.indexOf("股票名称");
		assertEquals(rows.toString(), Arrays.asList("股票名称", "持有量(万股)", "市值(万元)", "占净比"), rows.subList(titles, titles + 4));
		// 2100000 shares of 贵州茅台 at 1715.20: 210.00万股 worth 360192.00万元
		int maotai = rows.indexOf("贵州茅台");
		assertEquals(rows.toString(), Arrays.asList("贵州茅台", "210.00", "360192.00", "3.79%"), rows.subList(maotai, maotai + 4));

		rows = tab(fund, "资讯");
		assertTrue(rows.toString(), RankingScreensTest.before(rows, "沪深300ETF份额连续三日增长，资金加速流入", "宽基ETF成交活跃，沪深300ETF单日成交超30亿元"));
		rows = tab(fund, "公告");
		assertTrue(rows.toString(), RankingScreensTest.before(rows, "沪深300ETF 2024年年度报告", "沪深300ETF收益分配公告"));
	}
}
