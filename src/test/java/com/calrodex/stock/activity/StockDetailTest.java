package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.KlineFivedaysFragment;
import com.calrodex.stock.fragment.KlineFragment;
import com.calrodex.stock.fragment.MinuteChartFragment;
import com.calrodex.stock.view.CandleChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The stock detail screen through the app's own code and the stand-in: the quote header, the
 * minute, five-day and day K-line charts drawn from the stand-in's rows, the landscape K-line, the
 * detail tabs and the index page.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTest extends BackendTest {

	static StockDetailActivity open(String code, String name) {
		Intent intent = new Intent().putExtra("code", code).putExtra("name", name);
		StockDetailActivity a = Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
		AppLauncher.settle(2000);
		return a;
	}

	static Fragment shown(FragmentActivity a, Class<?> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && !f.isHidden()) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void quoteAndChartsComeFromTheServer() throws Exception {
		StockDetailActivity a = open("600519", "贵州茅台");
		assertEquals("1715.20", ((TextView) a.findViewById(R.id.tv_title_price)).getText().toString());
		assertEquals("+27.20", ((TextView) a.findViewById(R.id.tv_scope)).getText().toString());

		a.findViewById(R.id.rb_minute).performClick();
		AppLauncher.settle(1500);
		MinuteChartFragment minute = (MinuteChartFragment) shown(a, MinuteChartFragment.class);
		assertNotNull(minute);

		a.findViewById(R.id.rb_five_day).performClick();
		AppLauncher.settle(1500);
		KlineFivedaysFragment five = (KlineFivedaysFragment) shown(a, KlineFivedaysFragment.class);
		assertNotNull(five);
		assertEquals(View.VISIBLE, five.getView().findViewById(R.id.chart).getVisibility());

		a.findViewById(R.id.rb_week).performClick();
		AppLauncher.settle(1500);
		KlineFragment week = (KlineFragment) shown(a, KlineFragment.class);
		assertNotNull(week);
		CandleChart candles = (CandleChart) week.getView().findViewById(R.id.candlechart);
		// the portrait K-line is drawn once from the rows and kept as the chart's background
		assertTrue(candles.getBackground() instanceof android.graphics.drawable.BitmapDrawable);
	}

	@Test
	public void headerOpensTheIndexPage() throws Exception {
		StockDetailActivity a = open("600519", "贵州茅台");
		// the whole quote header opens the index page
		((View) a.findViewById(R.id.index).getParent()).performClick();
		Activity top = AppLauncher.follow(a);
		AppLauncher.settle(1500);
		assertTrue(top instanceof IndexActivity);
		assertEquals("24.98", ((TextView) top.findViewById(R.id.tv_pe)).getText().toString());
	}

	@Test
	public void haltedStockShowsHalt() {
		StockDetailActivity a = open("600887", "伊利股份");
		assertEquals("停牌", ((TextView) a.findViewById(R.id.tv_title_price)).getText().toString());
	}

	@Test
	public void chartOpensTheLandscapeKlineOnItsPeriodAndEachTabDraws() throws Exception {
		StockDetailActivity a = open("600519", "贵州茅台");
		a.findViewById(R.id.rb_week).performClick();
		AppLauncher.settle(1000);
		a.findViewById(R.id.kline_chart).performClick();
		LandScapeKlineActivityNew land = (LandScapeKlineActivityNew) AppLauncher.follow(a);
		AppLauncher.settle(1500);
		assertEquals("贵州茅台", ((TextView) land.klineHeaderView.findViewById(R.id.tvName)).getText().toString());
		assertTrue(((TextView) land.klineHeaderView.findViewById(R.id.tvOpenPrice)).getText().toString().endsWith("1690.00"));
		assertTrue(land.getSupportFragmentManager().findFragmentById(R.id.content) == land.weekKlineFragment);

		int[] tabs = {R.id.rbMin, R.id.rbFiveDay, R.id.rbDay, R.id.rbMon};
		Class<?>[] charts = {MinuteChartFragment.class, KlineFivedaysFragment.class, KlineFragment.class, KlineFragment.class};
		for (int i = 0; i < tabs.length; i++) {
			land.findViewById(tabs[i]).performClick();
			AppLauncher.settle(1500);
			Fragment shown = land.getSupportFragmentManager().findFragmentById(R.id.content);
			assertTrue(charts[i].getSimpleName(), charts[i].isInstance(shown) && shown.getView() != null);
		}
		CandleChart month = (CandleChart) land.monthKlineFragment.getView().findViewById(R.id.candlechart);
		assertTrue(month.getWidth() > 0);
	}

	/** checks the tab in the detail list's tab row of the view type and gives the texts of all its rows */
	static java.util.List<String> tab(StockDetailActivity a, int viewType, int tab) {
		com.calrodex.stock.adapter.CompanyDetailAdapter adapter = a.detailAdapter;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItemViewType(i) == viewType) {
				((android.widget.RadioGroup) adapter.getView(i, null, a.listView).findViewById(R.id.rgTab)).check(tab);
				break;
			}
		}
		AppLauncher.settle(200);
		return RankingScreensTest.rowTexts(a.listView);
	}

	@Test
	public void detailTabsShowViewsNewsNoticesFinanceAndHolders() {
		// the views name whether the token's owner follows each analyst: the app's guest token
		MeSupport.guest();
		StockDetailActivity a = open("600519", "贵州茅台");
		int top = com.calrodex.stock.adapter.CompanyDetailAdapter.ListItem.TYPE_SECTION;
		int company = com.calrodex.stock.adapter.CompanyDetailAdapter.ListItem.VIEW_TYPE_SECTION_2;
		assertTrue(RankingScreensTest.before(tab(a, top, R.id.rbIncrease), "茅台渠道库存健康，维持买入", "茅台直营占比提升，上调目标价"));
		assertTrue(RankingScreensTest.before(tab(a, top, R.id.rbDrop), "白酒板块午后走弱，五粮液跌超2%", "贵州茅台股东大会通过年度分红方案"));
		assertTrue(tab(a, top, R.id.rbHandoff).contains("贵州茅台2024年年度报告"));
		java.util.List<String> finance = tab(a, company, R.id.rbfanace);
		assertTrue(finance.toString(), finance.contains("170899000000") && finance.contains("241567000000"));
		java.util.List<String> holders = tab(a, company, R.id.rbHolder);
		assertTrue(holders.toString(), holders.contains("中国贵州茅台酒厂(集团)有限责任公司"));
	}
}
