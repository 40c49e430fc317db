package com.calrodex.stock.activity;

import android.app.Dialog;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import host.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Open orders of the simulated account and their cancelling; the closed trades.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeCancelActivityTest {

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

	static JSONObject account(int uid) {
		for (Object o : server.store().sim.getJSONArray("accounts")) {
			if (((JSONObject) o).getIntValue("uid") == uid) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	@Test
	public void cancellingAnOpenBuyGivesTheCashBack() {
		MeSupport.login("13800000001", "abc123");
		TradeCancelActivity a = Robolectric.buildActivity(TradeCancelActivity.class).setup().get();
		AppLauncher.settle(2000);
		List<String> shown = AppLauncher.texts(a.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("宁德时代 300750"));
		assertTrue(shown.toString(), shown.contains("招商银行 600036"));

		// the newest order (the sell of 600036) is first; cancel the buy below it
		a.getWindow().getDecorView().findViewWithTag(4101).performClick();
		AppLauncher.settle(200);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btConfirm).performClick();
		AppLauncher.settle(2000);
		assertEquals("撤单成功", ShadowToast.getTextOfLatestToast());
		assertEquals(700606.00, account(1001).getDoubleValue("cash"), 0.001);
		shown = AppLauncher.texts(a.getWindow().getDecorView());
		assertFalse(shown.toString(), shown.contains("宁德时代 300750"));
		assertTrue(shown.toString(), shown.contains("招商银行 600036"));
	}

	@Test
	public void historyShowsTheClosedTrades() {
		MeSupport.login("13800000001", "abc123");
		TradeHistoryActivity a = Robolectric.buildActivity(TradeHistoryActivity.class).setup().get();
		AppLauncher.settle(2000);
		List<String> shown = AppLauncher.texts(a.getWindow().getDecorView());
		// newest first
		assertTrue(shown.toString(), shown.indexOf("五粮液") >= 0);
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
