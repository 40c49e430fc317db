package com.calrodex.stock.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.HotIndustriesActivity;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.activity.StockRankingActivity;
import com.calrodex.stock.bean.IndustriesList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import host.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The market tab: its quote page lists the stand-in's indexes and sectors, a pull shows the
 * stand-in's new prices, and a group's 更多 opens the sector list and a sector its stocks.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketFragment2Test {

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

	static MarketFragment openMarket() {
		MeSupport.guest();
		MainActivity main = MeSupport.openMain().get();
		AppLauncher.settle(1000);
		main.findViewById(R.id.rb_market).performClick();
		AppLauncher.settle(2000);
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
		assertTrue(shown.toString(), shown.contains("热门行业") && shown.contains("宁德时代"));

		server.store().stock("000001").put("price", 3300.00);
		market.refreshListener.onPullDownToRefresh(null);
		AppLauncher.settle(1500);
		shown = AppLauncher.texts(market.getView());
		assertTrue(shown.toString(), shown.contains("3300.00"));
	}

	@Test
	public void moreOpensSectorsAndASectorItsStocks() throws Exception {
		MarketFragment market = openMarket();
		View more = null;
		for (View v : withId(market.getView(), R.id.ib_more)) {
			if (Integer.valueOf(R.string.market_group_industries).equals(v.getTag())) {
				more = v;
			}
		}
		more.performClick();
		Activity sectors = AppLauncher.follow(market.getActivity());
		AppLauncher.settle(1500);
		assertTrue(sectors instanceof HotIndustriesActivity);
		List<String> shown = AppLauncher.texts(sectors.getWindow().getDecorView());
		// 电池 leads (+4.04%), 乳业 has only a halted stock and is no sector
		assertTrue(shown.toString(), shown.indexOf("电池") >= 0 && shown.indexOf("电池") < shown.indexOf("白酒"));
		assertTrue(shown.toString(), !shown.contains("乳业"));

		android.widget.ListView list = (android.widget.ListView) ((com.calrodex.stock.view.pullrefresh.PullToRefreshListView)
				sectors.findViewById(R.id.list)).getRefreshableView();
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item != null && "白酒".equals(((IndustriesList.Item) item).name)) {
				row = i;
			}
		}
		list.performItemClick(null, row, row);
		Activity ranking = AppLauncher.follow(sectors);
		AppLauncher.settle(1500);
		assertTrue(ranking instanceof StockRankingActivity);
		shown = AppLauncher.texts(ranking.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.indexOf("贵州茅台") >= 0 && shown.indexOf("贵州茅台") < shown.indexOf("五粮液"));
		assertTrue(shown.toString(), !shown.contains("招商银行"));
	}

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
