/*
 * Tests cancelling open orders on the simulated account and the list of closed trades, checking
 * both the screen and the account record in the server's store. account finds a uid in the store's
 * accounts, and refreshed polls the screen's texts until the refreshing label is gone. cancel taps
 * the row tagged with an order id and confirms the dialog that appears. openList builds the cancel
 * screen and waits for its first refresh.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Open orders of the simulated account and their cancelling, once only; the closed trades.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeCancelActivityTest extends BackendTest {

	/**
	 * Returns null for an unknown uid, which makes a cash assertion fail with a
	 * NullPointerException rather than a value mismatch.
	 */
	static JSONObject account(int uid) {
		for (Object o : server.store().sim.getJSONArray("accounts")) {
			if (((JSONObject) o).getIntValue("uid") == uid) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** what the screen shows once the list's refresh has ended */
	static List<String> refreshed(Activity a) {
		List<String> shown = AppLauncher.texts(a.getWindow().getDecorView());
		// Polls at most 20 more times with a settle of 500 each, then returns whatever is shown
		// even if the refreshing label remains.
		for (int i = 0; i < 20 && shown.contains("正在刷新"); i++) {
			AppLauncher.settle(500);
			shown = AppLauncher.texts(a.getWindow().getDecorView());
		}
		return shown;
	}

	static void cancel(Activity a, int id) {
		// The cancel control is found by a view tag equal to the order id, so the id passed must
		// be one the list has drawn.
		AppLauncher.tap(a.getWindow().getDecorView().findViewWithTag(id));
		AppLauncher.settle(200);
		// The latest dialog is the confirmation opened by the tap; tapping its confirm text sends
		// the cancel request.
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		AppLauncher.settle(1000);
	}

	static TradeCancelActivity openList() {
		TradeCancelActivity a = Robolectric.buildActivity(TradeCancelActivity.class).setup().get();
		AppLauncher.settle(1000);
		refreshed(a);
		return a;
	}

	@Test
	public void cancellingAnOpenBuyGivesTheCashBack() {
		MeSupport.login("13800000001", "abc123");
		TradeCancelActivity a = openList();
		List<String> shown = AppLauncher.texts(a.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("宁德时代 300750"));
		assertTrue(shown.toString(), shown.contains("招商银行 600036"));

		// the newest order (the sell of 600036) is first; cancel the buy below it
		cancel(a, 4101);
		// Waits, with the same 20-try limit, until the cancelled row leaves the list, so the toast
		// and cash checks come after the list reloads.
		for (int i = 0; i < 20 && AppLauncher.texts(a.getWindow().getDecorView()).contains("宁德时代 300750"); i++) {
			AppLauncher.settle(500);
		}
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("撤单成功"));
		// Cash in the store now includes the amount that order 4101 held while open.
		assertEquals(700606.00, account(1001).getDoubleValue("cash"), 0.001);
		shown = AppLauncher.texts(a.getWindow().getDecorView());
		assertFalse(shown.toString(), shown.contains("宁德时代 300750"));
		assertTrue(shown.toString(), shown.contains("招商银行 600036"));
	}

	@Test
	public void aBuyBelowTheQuoteStaysOpenAndIsCancelledOnce() {
		MeSupport.login("13800000002", "abc123");
		TradeStockActivity buy = TradeStockActivityTest.open(new Intent().putExtra("type", 0).putExtra("code", "600036"));
		TradeStockActivityTest.order(buy, "33.00", "100");
		TradeStockActivityTest.confirm();
		JSONArray entrusts = account(1002).getJSONArray("entrusts");
		// The order just placed is the last entry, so its id is read from there for both cancels.
		int id = entrusts.getJSONObject(entrusts.size() - 1).getIntValue("id");
		// 3300 and the fee of 5 are held while it is open
		assertEquals(398695.00, account(1002).getDoubleValue("cash"), 0.001);

		// a list opened before the order is cancelled elsewhere offers it still: the stand-in refuses
		TradeCancelActivity stale = openList();
		// The fresh list cancels first and succeeds. The stale list still has a row tagged with
		// the id, so its cancel reaches the server and is refused.
		cancel(openList(), id);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("撤单成功"));
		cancel(stale, id);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("委托不存在或已成交"));
		// 398695 plus the 3300 and the fee of 5 gives 402000, returned once; the refused second
		// cancel leaves it unchanged.
		assertEquals(402000.00, account(1002).getDoubleValue("cash"), 0.001);
	}

	@Test
	public void historyShowsTheClosedTrades() {
		MeSupport.login("13800000001", "abc123");
		TradeHistoryActivity a = Robolectric.buildActivity(TradeHistoryActivity.class).setup().get();
		AppLauncher.settle(1000);
		List<String> shown = refreshed(a);
		// newest first, the dates of each trade from its start to its end
		assertTrue(shown.toString(), shown.indexOf("五粮液") >= 0 && shown.indexOf("五粮液") < shown.indexOf("伊利股份"));
		assertTrue(shown.toString(), shown.contains("11.01-11.30"));
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
		// The adapter count includes the header and footer views, so subtracting them leaves the
		// two trade rows.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
