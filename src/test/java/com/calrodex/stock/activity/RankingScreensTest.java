/*
 * Robolectric tests that open the ranking, sector, fund, index and per-stock information
 * activities with intent extras, read the texts the window or the list adapter produces, and
 * compare their order, counts and the intents a tapped row starts against the server store's data.
 * Each test goes through open, which signs in as a guest and lets the first load settle, then
 * reads results with shown, rowTexts or names. The paging tests add 21 stocks or news items to the
 * store first and remove the same objects in a finally block, so later tests see the store as
 * before. Those tests scroll to the list's end and swipe twice, then check that each row appears
 * once.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.adapter.StockDetailAdapter;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The ranking, sector, fund and index screens opened with the extras the market page gives them,
 * and the stock's news, notices, views and statements lists: each lists the stand-in's rows in its
 * order, and a row opens the stock or the page.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingScreensTest extends BackendTest {

	/**
	 * Calls MeSupport.guest() before building, so the screen starts without a member session; the
	 * 1500 ms settle gives the first request time to answer before any assertion reads the screen.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		MeSupport.guest();
		T a = Robolectric.buildActivity(type, intent).setup().get();
		AppLauncher.settle(1500);
		return a;
	}

	/**
	 * Collects texts from the whole decor view, so titles and headers are included as well as list
	 * rows.
	 */
	static List<String> shown(Activity a) {
		return AppLauncher.texts(a.getWindow().getDecorView());
	}

	/**
	 * indexOf finds the first occurrence only. Example: for ["A","B"], before(.., "A","B") is 0 <
	 * 1, true. A missing second gives index -1 and false, and a missing first fails the >= 0
	 * check.
	 */
	static boolean before(List<String> shown, String first, String second) {
		return shown.indexOf(first) >= 0 && shown.indexOf(first) < shown.indexOf(second);
	}

	/**
	 * The view with R.id.list must be a PullToRefreshListView or the cast throws; screens whose
	 * list has another id or class are cast in the test itself.
	 */
	static ListView rows(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
	}

	/** waits for the list to fill, taps its first row whose item is of the kind and gives what that started */
	static Activity openRow(Activity a, ListView list, Class<?> kind) throws Exception {
		// Waits at most 20 × 250 ms = 5 s for the first rows, then carries on with whatever the
		// adapter holds.
		for (int i = 0; i < 20 && list.getAdapter().getCount() == 0; i++) {
			AppLauncher.settle(250);
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Adapter positions include header views; a header whose item is null or of another
			// class fails isInstance, so even Object.class skips it and taps the first row with a
			// real item.
			if (kind.isInstance(list.getAdapter().getItem(i))) {
				// setSelection brings row i into view and the settle lets the list lay it out, so
				// i minus the first visible position is the row's child index.
				list.setSelection(i);
				AppLauncher.settle(250);
				AppLauncher.tap(list.getChildAt(i - list.getFirstVisiblePosition()));
				return AppLauncher.follow(a);
			}
		}
		// The message carries the screen's texts, so a failure shows what was listed instead.
		throw new AssertionError("no " + kind.getSimpleName() + " row in " + shown(a));
	}

	/** the texts of every row the list's adapter makes, shown on screen or not */
	public static List<String> rowTexts(ListView list) {
		// Same bounded 5 s wait as openRow, because the adapter may still be empty just after
		// open.
		for (int i = 0; i < 20 && list.getAdapter().getCount() == 0; i++) {
			AppLauncher.settle(250);
		}
		List<String> out = new java.util.ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A fresh view is built for each position with no recycled view, so rows scrolled off
			// screen are read too, and header views come first.
			collect(list.getAdapter().getView(i, null, list), out);
		}
		return out;
	}

	/**
	 * Depth-first walk: a TextView's trimmed text is added before its children's, and blank texts
	 * are skipped.
	 */
	static void collect(View v, List<String> out) {
		if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().trim().length() > 0) {
			out.add(((android.widget.TextView) v).getText().toString().trim());
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			collect(((android.view.ViewGroup) v).getChildAt(i), out);
		}
	}

	/** the names of the ranking rows the screen holds, in order */
	static List<String> names(List<Object> rows) {
		List<String> out = new java.util.ArrayList<>();
		for (Object row : rows) {
			try {
				// getField finds public fields only; a row class without a public name field gives
				// an AssertionError, and a name that is not a String throws ClassCastException.
				out.add((String) row.getClass().getField("name").get(row));
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		return out;
	}

	@Test
	public void stockRankingsListInOrderAndOpenTheStock() throws Exception {
		StockRankingActivity up = open(StockRankingActivity.class,
				new Intent().putExtra("name", "涨幅榜").putExtra("type", "market").putExtra("order", "up"));
		assertEquals(Arrays.asList("宁德时代", "贵州茅台", "招商银行", "五粮液", "万科A"), names(up.items));
		assertTrue(shown(up).contains("+4.04%"));

		ListView list = ((PullToRefreshListView) up.findViewById(R.id.list)).getRefreshableView();
		// The first data row follows the header views, so its child index is the header count
		// minus the first visible position; with one header and no scrolling that is child 1.
		AppLauncher.tap(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
		Activity top = AppLauncher.follow(up);
		assertTrue(top instanceof StockDetailActivity);
		// The tapped top row passes its stock code to the detail screen as the "code" extra.
		assertEquals("300750", top.getIntent().getStringExtra("code"));

		StockRankingActivity down = open(StockRankingActivity.class,
				new Intent().putExtra("name", "跌幅榜").putExtra("type", "market").putExtra("order", "down"));
		assertEquals("万科A", names(down.items).get(0));
		// The turnover ranking takes no "order" extra; only its first row and the 换手率 label are
		// checked.
		StockRankingActivity turnover = open(StockRankingActivity.class,
				new Intent().putExtra("name", "换手率").putExtra("type", "turnover"));
		assertEquals("万科A", names(turnover.items).get(0));
		assertTrue(shown(turnover).contains("换手率"));
	}

	@Test
	public void fundRankingAndIndexPage() {
		List<String> rows = shown(open(FundRankingActivity.class, new Intent().putExtra("name", "基金")));
		assertTrue(rows.toString(), before(rows, "沪深300ETF", "创业板ETF"));

		// the index page counts and ranks the stocks of its own market only
		QuotationInfoActivityNew index = open(QuotationInfoActivityNew.class,
				new Intent().putExtra("code", "000001").putExtra("name", "上证指数"));
		rows = shown(index);
		assertTrue(rows.toString(), rows.contains("3261.48"));
		// Takes the three texts right after the first "312.00万手" on the screen and expects them in
		// the order 2, 1, 0.
		assertEquals(rows.toString(), Arrays.asList("2", "1", "0"),
				rows.subList(rows.indexOf("312.00万手") + 1, rows.indexOf("312.00万手") + 4));
		assertEquals(Arrays.asList("贵州茅台", "招商银行"), names(index.dataList));
	}

	@Test
	public void indexRankingSwipedAtTheEndTwiceLoadsTheNextPageOnce() {
		// The 21 added stocks have market 1, so the index's list grows from the two rows the
		// previous test expects to 23, more than one page of 20.
		List<JSONObject> added = addStocks();
		try {
			QuotationInfoActivityNew index = open(QuotationInfoActivityNew.class,
					new Intent().putExtra("code", "000001").putExtra("name", "上证指数"));
			assertEquals(20, index.dataList.size());
			ListView list = ((com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView)
					index.findViewById(R.id.list)).getRefreshableView();
			swipeUpTwiceAtTheEnd(index, list);
			List<String> names = names(index.dataList);
			// 23 distinct names and 23 rows together show the second page arrived exactly once;
			// loading it twice would repeat names and make the list longer than the set.
			assertEquals(names.toString(), 23, new java.util.HashSet<>(names).size());
			assertEquals(23, names.size());
		} finally {
			// Runs even when an assertion fails, so the added stocks never leak into other tests.
			removeStocks(added);
		}
	}

	@Test
	public void unknownSectorIsRefused() {
		StockRankingActivity a = open(StockRankingActivity.class,
				new Intent().putExtra("name", "行业").putExtra("type", "industries").putExtra("id", 99));
		assertEquals("参数id无效", ShadowToast.getTextOfLatestToast());
		assertEquals(0, a.items.size());
	}

	@Test
	public void conceptRegionDragonTigerAndUsListsOpenARow() throws Exception {
		HotConceptActivity concept = open(HotConceptActivity.class, new Intent().putExtra("name", "热门概念"));
		// Taps the first concept row and keeps the members screen it started; the concept list is
		// then read again from the same adapter.
		Activity members = openRow(concept, rows(concept), com.calrodex.stock.bean.IndustriesList.Item.class);
		List<String> rows = rowTexts(rows(concept));
		assertTrue(rows.toString(), before(rows, "新能源车", "消费龙头") && before(rows, "消费龙头", "高股息"));
		assertEquals("concept", members.getIntent().getStringExtra("type"));
		assertEquals("新能源车", members.getIntent().getStringExtra("name"));
		HotRegionActivity region = open(HotRegionActivity.class, new Intent().putExtra("name", "地域"));
		// Object.class makes openRow tap the first row with any item; the region screen passes
		// "region" as the type of the screen it opens.
		assertEquals("region", openRow(region, rows(region), Object.class).getIntent().getStringExtra("type"));
		rows = rowTexts(rows(region));
		assertTrue(rows.toString(), before(rows, "福建", "贵州") && before(rows, "广东", "四川"));

		// stocks whose close moved 5% or more, the most often first; 贵州茅台 never did
		StockDTRankingActivity dt = open(StockDTRankingActivity.class, new Intent().putExtra("name", "龙虎榜"));
		// This screen's list has the id pull, not list, so the rows helper cannot be used.
		ListView dtRows = ((PullToRefreshListView) dt.findViewById(R.id.pull)).getRefreshableView();
		rows = rowTexts(dtRows);
		// "3次" must appear among the row texts, and a stock that never closed 5% away from the
		// previous close must not be listed at all.
		assertTrue(rows.toString(), before(rows, "五粮液", "宁德时代") && rows.contains("3次") && !rows.contains("贵州茅台"));
		Activity stock = openRow(dt, dtRows, Object.class);
		assertEquals("000858", stock.getIntent().getStringExtra("code"));

		USStockRankingActivity us = open(USStockRankingActivity.class,
				new Intent().putExtra("title", "中概领涨").putExtra("type", "chinaLeaderItem"));
		rows = rowTexts(rows(us));
		assertTrue(rows.toString(), before(rows, "拼多多", "阿里巴巴") && before(rows, "百度", "京东"));
		assertEquals("PDD", openRow(us, rows(us), Object.class).getIntent().getStringExtra("code"));
		// A type the screen does not know ends in a toast and an empty list.
		USStockRankingActivity unknown = open(USStockRankingActivity.class, new Intent().putExtra("type", "chinaOther"));
		assertEquals("参数type无效", ShadowToast.getTextOfLatestToast());
		assertEquals(0, unknown.items.size());
	}

	/** a slow finger swipe up the list, from near its bottom to near its top, lifted at rest */
	public static void swipeUp(Activity a, ListView list) {
		// Screen position of the list in the window; the swipe runs from 10 px above its bottom to
		// 10 px below its top, at x = 100.
		int[] at = new int[2];
		list.getLocationInWindow(at);
		float from = at[1] + list.getHeight() - 10;
		float to = at[1] + 10;
		long t = android.os.SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		// Ten moves 50 ms apart. Example: a 500 px list at y 0 goes from 490 to 10 in steps of 48
		// px.
		for (int i = 1; i <= 10; i++) {
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
		}
		// A last move at the same spot 500 ms later brings the speed near zero, so lifting the
		// finger starts no fling.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, to, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, 100, to, 0));
	}

	/** scrolls to the list's end and swipes up twice: the second swipe comes while the next page is still on its way */
	public static void swipeUpTwiceAtTheEnd(Activity a, ListView list) {
		// The list must already show its last row for the swipe to count as a pull at the end.
		MessageSupport.scrollToEnd(list);
		swipeUp(a, list);
		swipeUp(a, list);
		// Settles only after both swipes, so the second one arrives while the first page request
		// is still unanswered.
		AppLauncher.settle(1500);
	}

	/** 21 more stocks, each of its own region, closing at 10 yesterday and at 11 today */
	static List<JSONObject> addStocks() {
		List<JSONObject> added = new java.util.ArrayList<>();
		// Codes run from "910011" for i = 1 to "910031" for i = 21; each also gets one daily bar
		// so the quote data has the stock.
		for (int i = 1; i <= 21; i++) {
			added.add(JSONObject.parseObject("{\"code\":\"9100" + (10 + i) + "\",\"name\":\"地区股" + i
					+ "\",\"kind\":\"stock\",\"market\":1,\"region\":\"地区" + i + "\",\"prev_close\":10,\"price\":11}"));
			server.store().quotes.getJSONObject("daily").put("9100" + (10 + i),
					com.alibaba.fastjson.JSONArray.parseArray("[[10,10,10,10,1000]]"));
		}
		// The same JSONObject instances are returned, so removeStocks can take them out again with
		// removeAll.
		server.store().stocks.addAll(added);
		return added;
	}

	/**
	 * Undoes addStocks: the stocks by equality, and their daily bars by code.
	 */
	static void removeStocks(List<JSONObject> added) {
		server.store().stocks.removeAll(added);
		for (JSONObject s : added) {
			server.store().quotes.getJSONObject("daily").remove(s.getString("code"));
		}
	}

	@Test
	public void regionsSwipedAtTheEndTwiceLoadTheNextPageOnce() {
		List<JSONObject> added = addStocks();
		try {
			HotRegionActivity region = open(HotRegionActivity.class, new Intent().putExtra("name", "地域"));
			// The first page holds 20 regions even though the store now has more.
			assertEquals(20, region.adapter.getCount());
			ListView list = rows(region);
			swipeUpTwiceAtTheEnd(region, list);
			java.util.Set<String> names = new java.util.HashSet<>();
			for (int i = 0; i < region.adapter.getCount(); i++) {
				names.add(region.adapter.getRegionItem(i).name);
			}
			// the next page came, and each region is listed once
			assertTrue(names.toString(), names.containsAll(Arrays.asList("地区1", "地区21")));
			// The set of names and the adapter count match only if no region was added twice.
			assertEquals(names.size(), region.adapter.getCount());
		} finally {
			removeStocks(added);
		}
	}

	@Test
	public void dragonTigerListSwipedAtTheEndTwiceLoadsTheNextPageOnce() {
		List<JSONObject> added = addStocks();
		try {
			StockDTRankingActivity dt = open(StockDTRankingActivity.class, new Intent().putExtra("name", "龙虎榜"));
			assertEquals(20, dt.adapter.getCount());
			ListView list = ((PullToRefreshListView) dt.findViewById(R.id.pull)).getRefreshableView();
			swipeUpTwiceAtTheEnd(dt, list);
			java.util.Set<String> codes = new java.util.HashSet<>();
			for (int i = 0; i < dt.adapter.getCount(); i++) {
				codes.add(dt.adapter.getStockItem(i).code);
			}
			// More than 21 codes means rows beyond the first page of 20 arrived, and the next
			// assertion shows none came twice.
			assertTrue(codes.toString(), codes.size() > 21);
			assertEquals(codes.size(), dt.adapter.getCount());
		} finally {
			removeStocks(added);
		}
	}

	@Test
	public void usNewsSwipedAtTheEndTwiceLoadTheNextPageOnce() {
		com.alibaba.fastjson.JSONArray news = server.store().quotes.getJSONObject("us_companies")
				.getJSONObject("BABA").getJSONArray("news");
		List<Object> added = new java.util.ArrayList<>();
		for (int i = 1; i <= 21; i++) {
			// Ids 7201 to 7221, each dated an hour before the previous one.
			added.add(JSONObject.parseObject("{\"id\":" + (7200 + i) + ",\"title\":\"阿里巴巴快讯" + i
					+ "\",\"source\":\"美股快讯\",\"date\":" + (1716000000 - i * 3600) + "}"));
		}
		news.addAll(added);
		try {
			StockRelatedInformationActivity us = open(StockRelatedInformationActivity.class,
					new Intent().putExtra("code", "BABA").putExtra("type", "news").putExtra("title", "新闻"));
			assertEquals(20, us.adapter.getCount());
			ListView list = rows(us);
			swipeUpTwiceAtTheEnd(us, list);
			java.util.Set<String> titles = new java.util.HashSet<>();
			for (int i = 0; i < us.adapter.getCount(); i++) {
				titles.add(((com.calrodex.stock.bean.StockNews.Item) us.adapter.getItem(i)).title);
			}
			// both pages, each row once
			assertEquals(titles.toString(), 23, titles.size());
			assertEquals(23, us.adapter.getCount());
			// nothing more to load: a swipe at the end leaves no footer loading
			swipeUp(us, list);
			AppLauncher.settle(500);
			assertFalse(shown(us).toString(), shown(us).contains("正在加载"));
		} finally {
			// Removes the very objects added, leaving the store's news list as it was.
			news.removeAll(added);
		}
	}

	@Test
	public void fundDetailShowsHoldingsAndItsHeaderTheDayFigures() throws Exception {
		FundDetailActivity fund = open(FundDetailActivity.class,
				new Intent().putExtra("code", "510300").putExtra("name", "沪深300ETF"));
		ListView list = ((com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView)
				fund.findViewById(R.id.listview)).getRefreshableView();
		List<String> rows = rowTexts(list);
		assertTrue(rows.toString(), rows.contains("沪深300交易型开放式指数证券投资基金") && rows.contains("姓名：柳军"));
		// holdings by their value at the stored prices: 贵州茅台 is 3.79% of 950亿
		assertTrue(rows.toString(), before(rows, "贵州茅台", "招商银行") && rows.contains("3.79%"));
		// Builds each row's view until one holds the rgTab radio group and checks its info button,
		// then stops at that first match.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View tabs = list.getAdapter().getView(i, null, list).findViewById(R.id.rgTab);
			if (tabs != null) {
				((android.widget.RadioGroup) tabs).check(R.id.rbInfo);
				break;
			}
		}
		AppLauncher.settle(1000);
		rows = rowTexts(list);
		// a market-11 fund's history is its net value: 3.881 today, 4.013 with the 0.132 paid per unit
		assertTrue(rows.toString(), rows.contains("历史净值") && rows.contains("3.8810") && rows.contains("4.0130"));
		// the header: one day's net values, 3.862 and 3.994 with the dividends, and 3.881's premium over the net value
		assertTrue(rows.toString(), rows.contains("3.8620") && rows.contains("3.9940"));
		// The header shows the same net values with three decimals, and the premium as a
		// percentage with two.
		assertEquals("3.862", ((TextView) fund.findViewById(R.id.tv_deal_num)).getText().toString());
		assertEquals("3.994", ((TextView) fund.findViewById(R.id.tv_flatNum_num)).getText().toString());
		assertEquals("0.49%", ((TextView) fund.findViewById(R.id.tv_upNum_num)).getText().toString());

		// Tapping the header opens the day's quote screen for the fund.
		AppLauncher.tap(fund.findViewById(R.id.stockbg));
		Activity day = AppLauncher.follow(fund);
		AppLauncher.settle(1000);
		assertTrue(day instanceof StockDetailNormActivity);
		rows = rowTexts((ListView) day.findViewById(R.id.listview));
		// Reads the text right after the 今开 label on that screen.
		assertEquals(rows.toString(), "3.865", rows.get(rows.indexOf("今开") + 1));
	}

	@Test
	public void stockNewsNoticesViewsAndStatementsListAndOpen() throws Exception {
		Intent intent = new Intent().putExtra("code", "600519").putExtra("name", "贵州茅台");
		// The "type" extra picks the list: 1 gives news, 2 notices and 0 views, as the three
		// checks below show.
		StockRelativeInfoActivity news = open(StockRelativeInfoActivity.class, new Intent(intent).putExtra("type", 1));
		assertTrue(before(rowTexts(news.listView), "白酒板块午后走弱，五粮液跌超2%", "贵州茅台股东大会通过年度分红方案"));
		Activity page = openRow(news, news.listView, StockDetailAdapter.NewsItem.class);
		// A news row opens a page whose url is the server's address plus the news detail path with
		// the item's id.
		assertEquals(server.url() + "/news/detail?id=7001", page.getIntent().getStringExtra("url"));
		StockRelativeInfoActivity notices = open(StockRelativeInfoActivity.class, new Intent(intent).putExtra("type", 2));
		assertTrue(before(rowTexts(notices.listView), "贵州茅台2024年年度报告", "贵州茅台关于回购股份的进展公告"));
		StockRelativeInfoActivity views = open(StockRelativeInfoActivity.class, new Intent(intent).putExtra("type", 0));
		assertTrue(before(rowTexts(views.listView), "茅台渠道库存健康，维持买入", "茅台直营占比提升，上调目标价"));
		Activity view = openRow(views, views.listView, StockDetailAdapter.ViewPointItem.class);
		// A view row passes its id as the int extra "viewpoint_id"; 0 is the default if it is
		// missing.
		assertEquals(5001, view.getIntent().getIntExtra("viewpoint_id", 0));

		StockRelatedInformationActivity us = open(StockRelatedInformationActivity.class,
				new Intent().putExtra("code", "BABA").putExtra("type", "news").putExtra("title", "新闻"));
		assertTrue(before(rowTexts(rows(us)), "阿里巴巴季度营收超预期，云业务增速回升", "阿里巴巴宣布新一轮股票回购计划"));
		page = openRow(us, rows(us), Object.class);
		assertEquals(server.url() + "/news/detail?id=7101", page.getIntent().getStringExtra("url"));

		// One base intent for the statement screen; each open adds its own "key".
		Intent statement = new Intent(intent).putExtra("url", "/stock/financdetail").putExtra("title", "资产负债表（单位：元）");
		StockCompanyFinDetailActivity fin = open(StockCompanyFinDetailActivity.class, new Intent(statement).putExtra("key", "fuzhai"));
		List<String> rows = rowTexts((ListView) fin.findViewById(R.id.listview));
		// The title extra carries a unit in parentheses, but the screen's title shows only the
		// part before it.
		assertEquals("资产负债表", ((android.widget.TextView) fin.findViewById(R.id.activity_title)).getText().toString());
		assertEquals(rows.toString(), "2989.45亿", rows.get(rows.indexOf("资产总计") + 1));
		// An unknown key gives a toast and an empty adapter.
		StockCompanyFinDetailActivity wrong = open(StockCompanyFinDetailActivity.class, new Intent(statement).putExtra("key", "x"));
		assertEquals("参数key无效", ShadowToast.getTextOfLatestToast());
		assertEquals(0, wrong.adapter.getCount());
	}
}
