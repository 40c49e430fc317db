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

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The stock detail screen through the app's own code and the stand-in: the quote header, the
 * minute, five-day and day K-line charts drawn from the stand-in's rows, and the index page.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTest {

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
}
