/*
 * Exercises the market tab of MainActivity as a guest, reading what its list shows and which
 * activities its taps start. openMarket picks the market radio button and the 行情 page, then draws
 * the window so the pager settles, and finds MarketFragment among MarketFragment2's child
 * fragments. Tests change the server's store (a price, added news) and check the screen follows.
 * rows builds every adapter row off screen so a section can be found by the tag on its ib_more;
 * showSection then scrolls the real list there and returns the view the list itself shows.
 */
package com.calrodex.stock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.ActualFragmentManagerActivity;
import com.calrodex.stock.activity.HotIndustriesActivity;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.activity.RankingScreensTest;
import com.calrodex.stock.activity.StockIPODetailActivity;
import com.calrodex.stock.activity.StockRankingActivity;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The market tab: its quote page lists the stand-in's indexes and sectors, a pull shows the
 * stand-in's new prices, and a group's 更多 opens the sector list and a sector its stocks.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketFragment2Test extends BackendTest {

	/**
	 * Guest mode is set before the main screen is opened.
	 */
	static MarketFragment openMarket() {
		MeSupport.guest();
		MainActivity main = MeSupport.openMain().get();
		AppLauncher.settle(1000);
		AppLauncher.tap(main.getWindow().getDecorView(), R.id.rb_market);
		AppLauncher.settle(1000);
		// the market tab opens on the watch list; its 行情 page
		AppLauncher.tap(main.findViewById(R.id.tabs), "行情");
		AppLauncher.settle(1500);
		// the pager scrolls to the page as the screen draws
		main.getWindow().getDecorView().draw(new android.graphics.Canvas(
				android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)));
		AppLauncher.settle(100);
		// The quote page is a child of MarketFragment2, so the search goes through each top
		// fragment's child manager and returns the first MarketFragment it meets.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MarketFragment2) {
				for (Fragment page : f.getChildFragmentManager().getFragments()) {
					if (page instanceof MarketFragment) {
						return (MarketFragment) page;
					}
				}
			}
		}
		throw new AssertionError("no market tab");
	}

	@Test
	public void quotePageListsIndexesAndPullRefreshes() {
		MarketFragment market = openMarket();
		List<String> shown = AppLauncher.texts(market.getView());
		assertTrue(shown.toString(), shown.contains("上证指数") && shown.contains("3261.48"));

		// Changes the stored price of 000001, then calls the pull listener directly with a null
		// view to reload without a gesture; the new price must show with two decimals, as 3300.00.
		server.store().stock("000001").put("price", 3300.00);
		market.refreshListener.onPullDownToRefresh(null);
		AppLauncher.settle(1500);
		shown = AppLauncher.texts(market.getView());
		assertTrue(shown.toString(), shown.contains("3300.00"));

		// The industries section lies further down the list, so it is scrolled into view before
		// its texts are read.
		showSection(market, R.string.market_group_industries);
		shown = AppLauncher.texts(market.getView());
		assertTrue(shown.toString(), shown.contains("热门行业") && shown.contains("宁德时代"));
	}

	@Test
	public void moreOpensSectorsAndASectorItsStocks() throws Exception {
		MarketFragment market = openMarket();
		// showSection gives the section's 更多 as the list displays it, so the tap reaches a view on
		// screen.
		AppLauncher.tap(showSection(market, R.string.market_group_industries));
		Activity sectors = AppLauncher.follow(market.getActivity());
		AppLauncher.settle(1500);
		assertTrue(sectors instanceof HotIndustriesActivity);
		List<String> shown = AppLauncher.texts(sectors.getWindow().getDecorView());
		// 电池 leads (+4.04%), 乳业 has only a halted stock and is no sector
		assertTrue(shown.toString(), shown.indexOf("电池") >= 0 && shown.indexOf("电池") < shown.indexOf("白酒"));
		assertTrue(shown.toString(), !shown.contains("乳业"));

		AppLauncher.tap(sectors.getWindow().getDecorView(), "白酒");
		Activity ranking = AppLauncher.follow(sectors);
		AppLauncher.settle(1500);
		assertTrue(ranking instanceof StockRankingActivity);
		shown = AppLauncher.texts(ranking.getWindow().getDecorView());
		// Within 白酒, 贵州茅台 must be listed before 五粮液, and a stock of another sector must be absent.
		assertTrue(shown.toString(), shown.indexOf("贵州茅台") >= 0 && shown.indexOf("贵州茅台") < shown.indexOf("五粮液"));
		assertTrue(shown.toString(), !shown.contains("招商银行"));
	}

	@Test
	public void ipoBlockListsTodaysSharesAndItsRowAndButtonOpenThem() throws Exception {
		MarketFragment market = openMarket();
		List<String> shown = RankingScreensTest.rowTexts(list(market));
		// the two new shares whose subscription day is today; 未来材料 opens in three days
		assertTrue(shown.toString(), shown.contains("今日2只新股可申购") && shown.contains("示例新股")
				&& shown.contains("样本科技") && shown.contains("12.36元") && !shown.contains("未来材料"));
		// Scrolls so the first row holding an ipo_name view is selected; the header count is added
		// because setSelection counts the list's header views, while i is an adapter position.
		List<View> rows = rows(market);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).findViewById(R.id.ipo_name) != null) {
				list(market).setSelection(list(market).getHeaderViewsCount() + i);
				AppLauncher.settle(300);
				break;
			}
		}
		// Drains every intent started so far, so the next read gives only what the tap below
		// opens.
		while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// what the start opened
		}
		AppLauncher.tap(market.getView(), "示例新股");
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(StockIPODetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail page receives the share's apply code as a string extra.
		assertEquals("732901", next.getStringExtra("apply_code"));
		// 申购 needs a member, then a broker account before the purchase page
		View apply = OptionListFragmentTest.inRow(list(market), "示例新股", R.id.ipo_btn);
		AppLauncher.tap(apply);
		next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		MeSupport.login("13800000001", "abc123");
		AppLauncher.tap(apply);
		next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActualFragmentManagerActivity.class.getName(), next.getComponent().getClassName());
		// Logs out at the end so no member session is left behind.
		StockApp.getInstance().logout();
	}

	@Test
	public void indexCellOpensTheIndexPageWithItsRankings() throws Exception {
		MarketFragment market = openMarket();
		AppLauncher.tap(market.getView(), "上证指数");
		Activity index = AppLauncher.follow(market.getActivity());
		AppLauncher.settle(1500);
		assertTrue(index instanceof com.calrodex.stock.activity.QuotationInfoActivityNew);
		// The index page's list is a pull-to-refresh wrapper; the rows live in its inner ListView.
		ListView rows = ((PullToRefreshPinnedSectionListView) index.findViewById(R.id.list)).getRefreshableView();
		// the ranking section's tabs and column titles, then the rows of the index's own market
		List<String> shown = RankingScreensTest.rowTexts(rows);
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("涨幅榜", "跌幅榜", "换手率榜", "涨跌幅"))
				&& shown.indexOf("贵州茅台") > shown.indexOf("涨跌幅") && !shown.contains("五粮液"));
	}

	static ListView list(MarketFragment market) {
		return ((PullToRefreshPinnedSectionListView) market.getView().findViewById(R.id.list)).getRefreshableView();
	}

	/** every row the market list makes, shown on screen or not */
	static List<View> rows(MarketFragment market) {
		List<View> out = new java.util.ArrayList<>();
		for (int i = 0; i < market.adapter.getCount(); i++) {
			// Each call passes a null convertView, so every row is built anew and none is attached
			// to the list; index i is an adapter position.
			out.add(market.adapter.getView(i, null, list(market)));
		}
		return out;
	}

	@Test
	public void newsSwipedAtTheEndTwiceLoadTheNextPageOnce() {
		// Adds 21 news items, one more than a page, with ids 7301 to 7321; date is 1718000000
		// minus i*3600, so i = 1 gives 1717996400 and each next item is 3600 lower.
		List<com.alibaba.fastjson.JSONObject> added = new java.util.ArrayList<>();
		for (int i = 1; i <= 21; i++) {
			added.add(com.alibaba.fastjson.JSONObject.parseObject("{\"id\":" + (7300 + i) + ",\"title\":\"盘后快讯" + i
					+ "\",\"date\":" + (1718000000 - i * 3600) + ",\"source\":\"市场快讯\",\"stocks\":[]}"));
		}
		server.store().news.addAll(added);
		try {
			MeSupport.guest();
			MainActivity main = MeSupport.openMain().get();
			AppLauncher.settle(1000);
			AppLauncher.tap(main.getWindow().getDecorView(), R.id.rb_market);
			AppLauncher.settle(1000);
			AppLauncher.tap(main.findViewById(R.id.tabs), "资讯");
			AppLauncher.settle(1500);
			// the pager scrolls to the page as the screen draws
			main.getWindow().getDecorView().draw(new android.graphics.Canvas(
					android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)));
			AppLauncher.settle(100);
			NewsListFragment news = null;
			// Only MarketFragment2 has the news page among its children; every other top fragment
			// gives an empty list, so the inner loop skips it.
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				for (Fragment page : f instanceof MarketFragment2 ? f.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
					if (page instanceof NewsListFragment) {
						news = (NewsListFragment) page;
					}
				}
			}
			// The first page holds 20 items.
			assertEquals(20, news.adapter.getCount());
			ListView list = news.pullRefreshList.getRefreshableView();
			RankingScreensTest.swipeUpTwiceAtTheEnd(main, list);
			java.util.Set<String> titles = new java.util.HashSet<>();
			for (int i = 0; i < news.adapter.getCount(); i++) {
				titles.add(((com.calrodex.stock.bean.NewsList.Item) news.adapter.getItem(i)).title);
			}
			// Comparing the count of distinct titles with the store's size and with the adapter's
			// count shows that every item arrived and none was loaded twice.
			assertEquals(titles.toString(), server.store().news.size(), titles.size());
			assertEquals(titles.size(), news.adapter.getCount());
		} finally {
			// Removes the added news so later tests see the store as it was.
			server.store().news.removeAll(added);
		}
	}

	/** scrolls the market list to the section's header and gives the header's 更多 */
	static View showSection(MarketFragment market, int title) {
		// The section is first found among the off-screen rows by the string id on its ib_more's
		// tag. After that row is selected, the same tag is searched in the live list and only a
		// shown view is returned, since the off-screen copies are not part of the list.
		List<View> rows = rows(market);
		for (int i = 0; i < rows.size(); i++) {
			for (View v : withId(rows.get(i), R.id.ib_more)) {
				if (Integer.valueOf(title).equals(v.getTag())) {
					list(market).setSelection(list(market).getHeaderViewsCount() + i);
					AppLauncher.settle(300);
					// the header as the list shows it
					for (View shown : withId(list(market), R.id.ib_more)) {
						if (Integer.valueOf(title).equals(shown.getTag()) && shown.isShown()) {
							return shown;
						}
					}
				}
			}
		}
		// Reached when no row's ib_more carries the title's id.
		throw new AssertionError("no section " + market.getString(title));
	}

	/**
	 * Depth-first search that collects the root and each descendant with the id, in tree order.
	 */
	static List<View> withId(View root, int id) {
		List<View> out = new java.util.ArrayList<>();
		if (root.getId() == id) {
			out.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(withId(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return out;
	}
}
