package com.calrodex.stock.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.db.StockDBHelper;
import com.calrodex.stock.adapter.SearchAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Stock search: the local stock list the app syncs at start is searched by code and name, a
 * result opens its detail and is kept as a recent search until history is cleared; the sections
 * and members come from the stand-in's /search/multiple. The stock picker and the plain stock
 * search read the same local list.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends BackendTest {

	/** the app's start: a guest token, MainActivity (which syncs the stock lists), then the search screen */
	static SearchActivity openSearch() {
		syncStocks();
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		AppLauncher.settle(1000);
		return a;
	}

	static void syncStocks() {
		MeSupport.guest();
		MeSupport.openMain();
		// MainActivity syncs the stock lists into the local database on its own thread
		StockDBHelper db = new StockDBHelper(StockApp.getInstance());
		for (int i = 0; i < 40 && db.searchStockByCode("510300") == null; i++) {
			AppLauncher.settle(250);
		}
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	static SearchActivity type(SearchActivity a, String key) {
		a.searchInput.setText(key);
		AppLauncher.settle(1000);
		return a;
	}

	/** each row's item, for the rows of one kind */
	static <T> List<T> rows(SearchActivity a, Class<T> kind) {
		List<T> out = new ArrayList<>();
		ListAdapter adapter = a.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (kind.isInstance(adapter.getItem(i))) {
				out.add(kind.cast(adapter.getItem(i)));
			}
		}
		return out;
	}

	static int position(SearchActivity a, Object item) {
		ListAdapter adapter = a.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == item) {
				return i;
			}
		}
		return -1;
	}

	static List<String> stockNames(SearchActivity a) {
		List<String> names = new ArrayList<>();
		for (SearchAdapter.StockItem s : rows(a, SearchAdapter.StockItem.class)) {
			names.add(s.getStock().getName());
		}
		return names;
	}

	@Test
	public void searchByNameOrCodeOpensDetailAndIsKeptUntilCleared() throws Exception {
		SearchActivity a = openSearch();
		assertEquals(java.util.Arrays.asList("贵州茅台"), stockNames(type(a, "贵州")));
		assertEquals(java.util.Arrays.asList("贵州茅台"), stockNames(type(a, "GZ")));
		assertTrue(stockNames(type(a, "6005")).contains("贵州茅台"));
		assertEquals(java.util.Arrays.asList("沪深300ETF"), stockNames(type(a, "HS300")));

		AppLauncher.tap(root(type(a, "600519")), "贵州茅台");
		Activity top = AppLauncher.follow(a);
		assertTrue(top instanceof StockDetailActivity);
		assertEquals("600519", top.getIntent().getStringExtra("code"));

		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		AppLauncher.settle(1000);
		List<SearchAdapter.HistoryItem> history = rows(again, SearchAdapter.HistoryItem.class);
		assertEquals(1, history.size());
		assertEquals("贵州茅台", history.get(0).stock.getName());

		// the 清除历史搜索记录 row, then the dialog's 清除
		AppLauncher.tap(root(again), "清除历史搜索记录");
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清除");
		AppLauncher.settle(500);
		assertTrue(rows(again, SearchAdapter.HistoryItem.class).isEmpty());
		SearchActivity third = Robolectric.buildActivity(SearchActivity.class).setup().get();
		AppLauncher.settle(1000);
		assertTrue(rows(third, SearchAdapter.HistoryItem.class).isEmpty());

		// a fund (market 11 in the fund list) opens the fund page
		AppLauncher.tap(root(type(third, "HS300")), "沪深300ETF");
		top = AppLauncher.follow(third);
		assertTrue(top instanceof FundDetailActivity);
		assertEquals("510300", top.getIntent().getStringExtra("code"));
	}

	@Test
	public void sectionsAndMembersComeFromTheServer() throws Exception {
		SearchActivity a = type(openSearch(), "白酒");
		List<SearchAdapter.SectionItem> sections = rows(a, SearchAdapter.SectionItem.class);
		assertEquals(1, sections.size());
		AppLauncher.tap(a.listView, "白酒");
		Activity top = AppLauncher.follow(a);
		assertTrue(top instanceof StockRankingActivity);
		for (int i = 0; i < 20 && ((StockRankingActivity) top).items.isEmpty(); i++) {
			AppLauncher.settle(250);
		}
		List<String> shown = AppLauncher.texts(top.getWindow().getDecorView());
		assertTrue(shown.toString() + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
				shown.contains("贵州茅台") && shown.contains("五粮液") && !shown.contains("招商银行"));

		type(a, "老王");
		assertEquals("价值投资老王", rows(a, SearchAdapter.PersonItem.class).get(0).getPerson().getName());
		assertFalse(stockNames(a).contains("贵州茅台"));
	}

	@Test
	public void pickerAndStockSearchFindByCodeOrNameAndKeepThePick() throws Exception {
		syncStocks();
		SelectStockActivity pick = Robolectric.buildActivity(SelectStockActivity.class).setup().get();
		((android.widget.EditText) pick.findViewById(R.id.et_content)).setText("wly");
		ListView list = ((com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView) pick.findViewById(R.id.list)).getRefreshableView();
		assertEquals(java.util.Arrays.asList("股票", "五粮液(000858)"), RankingScreensTest.rowTexts(list));
		AppLauncher.settle(200);
		AppLauncher.tap(list, "五粮液(000858)");
		assertEquals(1, org.robolectric.Shadows.shadowOf(pick).getResultCode());
		assertEquals("000858", org.robolectric.Shadows.shadowOf(pick).getResultIntent().getStringExtra("code"));
		assertTrue(pick.isFinishing());
		// opened again, an emptied search shows the recent picks
		pick = Robolectric.buildActivity(SelectStockActivity.class).setup().get();
		((android.widget.EditText) pick.findViewById(R.id.et_content)).setText("gz");
		((android.widget.EditText) pick.findViewById(R.id.et_content)).setText(" ");
		list = ((com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView) pick.findViewById(R.id.list)).getRefreshableView();
		assertEquals(java.util.Arrays.asList("历史搜索", "五粮液(000858)"), RankingScreensTest.rowTexts(list));

		SearchStockActivity search = Robolectric.buildActivity(SearchStockActivity.class).setup().get();
		search.searchEdit.setText("ZSYH");
		ListView found = (ListView) search.findViewById(R.id.lv_result);
		assertTrue(RankingScreensTest.rowTexts(found).toString(), RankingScreensTest.rowTexts(found).contains("招商银行"));
		AppLauncher.settle(200);
		AppLauncher.tap(found, "招商银行");
		Activity top = AppLauncher.follow(search);
		assertTrue(top instanceof StockDetailActivity);
		assertEquals("600036", top.getIntent().getStringExtra("code"));
	}

	/** the app's stock lists, as MainActivity syncs them, lead a stock link to the screen of its market */
	@Test
	public void stockLinksOpenTheScreenOfTheirMarket() {
		syncStocks();
		assertEquals(QuotationInfoActivityNew.class.getName(), link("tuhaostock://stock:399001").getComponent().getClassName());
		assertEquals(StockDetailActivity.class.getName(), link("tuhaostock://stock:600519").getComponent().getClassName());
		assertEquals(FundDetailActivity.class.getName(), link("tuhaostock://stock:159915").getComponent().getClassName());
		// a US stock is known, and this version says it can't show it
		assertEquals(null, link("tuhaostock://stock:BABA"));
		assertEquals("该版本暂不支持", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	static android.content.Intent link(String link) {
		Robolectric.buildActivity(SchemeActivity.class,
				new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link))).setup();
		return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
