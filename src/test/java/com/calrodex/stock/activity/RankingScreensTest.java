package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import host.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The ranking, fund and index screens opened with the extras the market page gives them: each
 * lists the stand-in's rows in its order, and a row opens the stock.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingScreensTest {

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

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		MeSupport.guest();
		T a = Robolectric.buildActivity(type, intent).setup().get();
		AppLauncher.settle(1500);
		return a;
	}

	static List<String> shown(Activity a) {
		return AppLauncher.texts(a.getWindow().getDecorView());
	}

	static boolean before(List<String> shown, String first, String second) {
		return shown.indexOf(first) >= 0 && shown.indexOf(first) < shown.indexOf(second);
	}

	/** the names of the ranking rows the screen holds, in order */
	static List<String> names(List<Object> rows) {
		List<String> out = new java.util.ArrayList<>();
		for (Object row : rows) {
			try {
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
		ListAdapter adapter = list.getAdapter();
		View first = adapter.getView(0, null, list);
		list.performItemClick(first, 0, 0);
		Activity top = AppLauncher.follow(up);
		assertTrue(top instanceof StockDetailActivity);
		assertEquals("300750", top.getIntent().getStringExtra("code"));

		StockRankingActivity down = open(StockRankingActivity.class,
				new Intent().putExtra("name", "跌幅榜").putExtra("type", "market").putExtra("order", "down"));
		assertEquals("万科A", names(down.items).get(0));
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
		assertEquals(rows.toString(), Arrays.asList("2", "1", "0"),
				rows.subList(rows.indexOf("312.00万手") + 1, rows.indexOf("312.00万手") + 4));
		assertEquals(Arrays.asList("贵州茅台", "招商银行"), names(index.dataList));
	}

	@Test
	public void unknownSectorIsRefused() {
		StockRankingActivity a = open(StockRankingActivity.class,
				new Intent().putExtra("name", "行业").putExtra("type", "industries").putExtra("id", 99));
		assertEquals("参数id无效", ShadowToast.getTextOfLatestToast());
		assertEquals(0, a.items.size());
	}
}
