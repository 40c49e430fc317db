package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import host.AppLauncher;
import host.BackendTest;

@RunWith(RobolectricTestRunner.class)
public class ScratchShots extends BackendTest {
	static void shot(Activity a, String name) throws Exception {
		File f = AppLauncher.screenshot(a);
		f.renameTo(new File("target/screens/" + name + ".png"));
	}

	static void scroll(ListView list, int pos) {
		list.setSelection(pos);
		AppLauncher.settle(300);
	}

	@Test
	public void shots() throws Exception {
		MeSupport.guest();
		String which = System.getProperty("shots", "detail");
		if (which.contains("detail")) {
			StockDetailActivity a = Robolectric.buildActivity(StockDetailActivity.class,
					new Intent().putExtra("code", "600519").putExtra("name", "贵州茅台")).setup().get();
			AppLauncher.settle(2000);
			scroll(a.listView, 2);
			shot(a, "detail_views");
			scroll(a.listView, 7);
			shot(a, "detail_capital");
			for (String t : new String[] {"简况", "财务", "股东"}) {
				AppLauncher.tap(a.getWindow().getDecorView(), t);
				AppLauncher.settle(500);
				shot(a, "detail_" + t);
				scroll(a.listView, 12);
				shot(a, "detail_" + t + "2");
				scroll(a.listView, 7);
			}
		}
		if (which.contains("fund")) {
			FundDetailActivity f = Robolectric.buildActivity(FundDetailActivity.class,
					new Intent().putExtra("code", "510300").putExtra("name", "沪深300ETF")).setup().get();
			AppLauncher.settle(2000);
			shot(f, "fund");
			ListView l = ((com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView) f.findViewById(com.calrodex.stock.R.id.listview)).getRefreshableView();
			scroll(l, 3);
			shot(f, "fund2");
			scroll(l, 12);
			shot(f, "fund3");
		}
		if (which.contains("market")) {
			com.calrodex.stock.fragment.MarketFragment m = MarketShots.open();
			shot(m.getActivity(), "market");
			ListView l = ((com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView) m.getView().findViewById(com.calrodex.stock.R.id.list)).getRefreshableView();
			for (int i = 1; i < 6; i++) {
				scroll(l, i * 3);
				shot(m.getActivity(), "market" + i);
			}
		}
		if (which.contains("search")) {
			SearchActivityTest.syncStocks();
			SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
			AppLauncher.settle(500);
			shot(s, "search0");
			s.searchInput.setText("贵州");
			AppLauncher.settle(1000);
			shot(s, "search1");
			StockRankingActivity r = Robolectric.buildActivity(StockRankingActivity.class,
					new Intent().putExtra("name", "涨幅榜").putExtra("type", "market").putExtra("order", "up")).setup().get();
			AppLauncher.settle(1500);
			shot(r, "ranking");
			OptionEditActivity e = Robolectric.buildActivity(OptionEditActivity.class).setup().get();
			AppLauncher.settle(1000);
			shot(e, "optedit");
		}
		if (which.contains("index")) {
			QuotationInfoActivityNew q = Robolectric.buildActivity(QuotationInfoActivityNew.class,
					new Intent().putExtra("code", "000001").putExtra("name", "上证指数")).setup().get();
			AppLauncher.settle(2000);
			shot(q, "index");
			scroll(((com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView) q.findViewById(com.calrodex.stock.R.id.list)).getRefreshableView(), 2);
			shot(q, "index2");
		}
	}
}
