/*
 * Drives StockDetailActivity under Robolectric against the test server and checks what it shows.
 * Each test calls open with a code and a name, then taps what the screen shows through root's
 * decor view. It then reaches the chart that became visible through shown, and compares it with
 * the raw JSON that served fetches. tab scrolls the detail list to a section before tapping one of
 * its titles, because a title may be off screen. Each test opens its own activity, and sets any
 * guest or login state through MeSupport first.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.fragment.KlineFivedaysFragment;
import com.calrodex.stock.fragment.KlineFragment;
import com.calrodex.stock.fragment.MinuteChartFragment;
import com.calrodex.stock.view.CandleChart;
import com.calrodex.stock.view.CandleChartMinute;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The stock detail screen through the app's own code and the stand-in: the quote header, the
 * minute, five-day and day K-line charts drawn from the stand-in's rows, the landscape K-line, the
 * detail tabs and the index page, each reached by tapping what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTest extends BackendTest {

	static StockDetailActivity open(String code, String name) {
		Intent intent = new Intent().putExtra("code", code).putExtra("name", name);
		// setup runs the activity from create through resume with the code and name extras. The
		// settle comes before returning because callers assert on the quote header straight away.
		StockDetailActivity a = Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
		AppLauncher.settle(2000);
		return a;
	}

	static View root(Activity a) {
		// The decor view holds the whole window, so a tap by text searches every view on the
		// screen.
		return a.getWindow().getDecorView();
	}

	static Fragment shown(FragmentActivity a, Class<?> type) {
		// The isHidden check matters when fragments of the same type stay added but hidden;
		// without it an earlier chart could be returned. The result is null when no fragment of
		// the type is visible.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && !f.isHidden()) {
				return f;
			}
		}
		return null;
	}

	static JSONObject served(String path) throws Exception {
		try (InputStream in = new URL(server.url() + path).openStream()) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token; an empty body makes next() throw. Only the body's data object is
			// returned.
			return JSON.parseObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getJSONObject("data");
		}
	}

	@Test
	public void quoteAndChartsComeFromTheServer() throws Exception {
		StockDetailActivity a = open("600519", "贵州茅台");
		assertEquals("1715.20", ((TextView) a.findViewById(R.id.tv_title_price)).getText().toString());
		assertEquals("+27.20", ((TextView) a.findViewById(R.id.tv_scope)).getText().toString());

		// The tab is reached by its visible text, as a user would; the settle lets the fragment
		// load its rows before its chart is checked.
		AppLauncher.tap(root(a), "五日");
		AppLauncher.settle(1500);
		KlineFivedaysFragment five = (KlineFivedaysFragment) shown(a, KlineFivedaysFragment.class);
		assertNotNull(five);
		assertEquals(View.VISIBLE, five.getView().findViewById(R.id.chart).getVisibility());

		AppLauncher.tap(root(a), "周K");
		AppLauncher.settle(1500);
		KlineFragment week = (KlineFragment) shown(a, KlineFragment.class);
		assertNotNull(week);
		CandleChart candles = (CandleChart) week.getView().findViewById(R.id.candlechart);
		// the portrait K-line is drawn once from the rows and kept as the chart's background
		assertTrue(candles.getBackground() instanceof android.graphics.drawable.BitmapDrawable);
	}

	@Test
	public void minuteChartRunsThroughTheDayInTheOrderOfTheRows() throws Exception {
		StockDetailActivity a = open("600519", "贵州茅台");
		AppLauncher.tap(root(a), "分时");
		AppLauncher.settle(1500);
		MinuteChartFragment minute = (MinuteChartFragment) shown(a, MinuteChartFragment.class);
		CandleChartMinute chart = (CandleChartMinute) minute.getView().findViewById(R.id.slipareachart);
		// The first data set of the line data holds the plotted minute prices, in x order.
		List<? extends Entry> points = chart.getData().getLineData().getDataSets().get(0).getYVals();
		// the stand-in sends the latest minute first; the chart draws from the open on the left
		JSONArray rows = served("/stock/minute?code=600519").getJSONArray("lists");
		// Equal sizes mean no row was dropped or merged into another point.
		assertEquals(rows.size(), points.size());
		for (int i = 0; i < points.size(); i++) {
			// Point i has x index i and the price of row size-1-i. With three rows, point 0 takes
			// row 2, the earliest minute, and point 2 takes row 0, the latest.
			assertEquals(i, points.get(i).getXIndex());
			assertEquals(rows.getJSONObject(rows.size() - 1 - i).getFloatValue("nowPrice"), points.get(i).getVal(), 0.001);
		}
		// The leftmost point, the earliest minute, is 1690.00, the same price the landscape header
		// shows as the open.
		assertEquals(1690.00f, points.get(0).getVal(), 0.001);
		AppLauncher.screenshot(a);
	}

	@Test
	public void indexOpensTheIndexPage() throws Exception {
		StockDetailActivity a = open("600519", "贵州茅台");
		// The tap text includes the trailing ">" as it appears on screen, and the started activity
		// must be IndexActivity.
		AppLauncher.tap(root(a), "指标 >");
		Activity top = AppLauncher.follow(a);
		AppLauncher.settle(1500);
		assertTrue(top instanceof IndexActivity);
		assertEquals("24.98", ((TextView) top.findViewById(R.id.tv_pe)).getText().toString());
	}

	@Test
	public void haltedStockShowsHalt() {
		StockDetailActivity a = open("600887", "伊利股份");
		// A halted stock shows the halt word in the price field instead of a number.
		assertEquals("停牌", ((TextView) a.findViewById(R.id.tv_title_price)).getText().toString());
	}

	@Test
	public void aGuestSeesTheDetailWithoutBeingAskedToLogIn() throws Exception {
		MeSupport.guest();
		StockDetailActivity a = open("600519", "贵州茅台");
		// No toast at all after opening means the guest was not prompted to log in just for
		// viewing.
		assertNull(ShadowToast.getTextOfLatestToast());
		// buying asks a guest to log in first
		AppLauncher.tap(root(a), R.id.tvBuy);
		// getNextStartedActivity reads the intent the shadow recorded, without running the login
		// screen.
		assertEquals(LoginActivity.class.getName(), org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chartOpensTheLandscapeKlineOnItsPeriodAndEachTabDraws() throws Exception {
		StockDetailActivity a = open("600519", "贵州茅台");
		AppLauncher.tap(root(a), "周K");
		AppLauncher.settle(1000);
		// the landscape screen asks for landscape
		org.robolectric.RuntimeEnvironment.setQualifiers("+land");
		// The tap on the K-line chart happens after the week tab was chosen, so the landscape
		// screen must open on that same period.
		AppLauncher.tap(root(a), R.id.kline_chart);
		LandScapeKlineActivityNew land = (LandScapeKlineActivityNew) AppLauncher.follow(a);
		AppLauncher.settle(1500);
		assertEquals("贵州茅台", ((TextView) land.klineHeaderView.findViewById(R.id.tvName)).getText().toString());
		assertTrue(((TextView) land.klineHeaderView.findViewById(R.id.tvOpenPrice)).getText().toString().endsWith("1690.00"));
		// the turnover as a percent, as the other screens show it
		assertEquals("换手率: 0.21%", ((TextView) land.klineHeaderView.findViewById(R.id.tvExchange)).getText().toString());
		// The fragment in the content container must be the landscape screen's own week fragment,
		// not a new one.
		assertTrue(land.getSupportFragmentManager().findFragmentById(R.id.content) == land.weekKlineFragment);

		// tabs and charts are parallel arrays: the i-th title must put the i-th fragment type into
		// the content container with its view already created. Day and month both use
		// KlineFragment.
		String[] tabs = {"分时", "五日", "日K", "月K"};
		Class<?>[] charts = {MinuteChartFragment.class, KlineFivedaysFragment.class, KlineFragment.class, KlineFragment.class};
		for (int i = 0; i < tabs.length; i++) {
			AppLauncher.tap(root(land), tabs[i]);
			AppLauncher.settle(1500);
			Fragment shown = land.getSupportFragmentManager().findFragmentById(R.id.content);
			assertTrue(charts[i].getSimpleName(), charts[i].isInstance(shown) && shown.getView() != null);
		}
		CandleChart month = (CandleChart) land.monthKlineFragment.getView().findViewById(R.id.candlechart);
		// A height over 100 shows that the month chart was laid out with real space rather than
		// left at zero size.
		assertTrue(month.getHeight() > 100);
		AppLauncher.screenshot(land);
	}

	/** scrolls the detail list to its tab row of the view type, taps the tab and gives the texts of all its rows */
	static List<String> tab(StockDetailActivity a, int viewType, String word) {
		// The loop scrolls to the first adapter position of the wanted view type. setSelection
		// adds the header count because list positions include the headers and adapter positions
		// do not. If no row has the type, the list stays where it is and the tap still runs.
		for (int i = 0; i < a.detailAdapter.getCount(); i++) {
			if (a.detailAdapter.getItemViewType(i) == viewType) {
				a.listView.setSelection(a.listView.getHeaderViewsCount() + i);
				AppLauncher.settle(200);
				break;
			}
		}
		// The word is tapped only after scrolling, so the tab row is on screen; the settle lets
		// the tab's rows load before they are read.
		AppLauncher.tap(root(a), word);
		AppLauncher.settle(200);
		return RankingScreensTest.rowTexts(a.listView);
	}

	@Test
	public void detailTabsShowViewsNewsNoticesFinanceAndHolders() {
		// the views name whether the token's owner follows each analyst: the app's guest token
		MeSupport.guest();
		StockDetailActivity a = open("600519", "贵州茅台");
		// top and company are the two view types that hold tab rows, so each tab call below names
		// the section its title lives in.
		int top = com.calrodex.stock.adapter.CompanyDetailAdapter.ListItem.TYPE_SECTION;
		int company = com.calrodex.stock.adapter.CompanyDetailAdapter.ListItem.VIEW_TYPE_SECTION_2;
		// The two texts are given in the order the rows should appear, so this checks their order
		// as well as their presence.
		assertTrue(RankingScreensTest.before(tab(a, top, "观点"), "茅台渠道库存健康，维持买入", "茅台直营占比提升，上调目标价"));
		assertTrue(RankingScreensTest.before(tab(a, top, "新闻"), "白酒板块午后走弱，五粮液跌超2%", "贵州茅台股东大会通过年度分红方案"));
		assertTrue(tab(a, top, "公告").contains("贵州茅台2024年年度报告"));
		// The finance rows are read as label-value pairs in order.
		List<String> finance = tab(a, company, "财务");
		assertTrue(finance.toString(), finance.contains("170899000000") && finance.contains("241567000000"));
		// subList takes a label and the entries after it, so each figure is checked beside its own
		// label and not merely present somewhere in the list.
		assertEquals(finance.toString(), Arrays.asList("营业利润", "119583000000", "投资收益", "64000000", "净利润", "89335000000"),
				finance.subList(finance.indexOf("营业利润"), finance.indexOf("营业利润") + 6));
		assertEquals(finance.toString(), Arrays.asList("非流动资产合计", "42961000000", "流动资产合计", "255984000000"),
				finance.subList(finance.indexOf("非流动资产合计"), finance.indexOf("非流动资产合计") + 4));
		// the period as year and quarter
		assertTrue(finance.toString(), finance.contains("2024年第4季度"));
		List<String> holders = tab(a, company, "股东");
		assertTrue(holders.toString(), holders.contains("中国贵州茅台酒厂(集团)有限责任公司"));
	}
}
