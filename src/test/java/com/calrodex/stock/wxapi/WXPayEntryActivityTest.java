/*
 * Signs in, adds an unpaid order to the test server's store, and marks that order as the app's
 * current order. It then hands WeChat a successful pay result. After letting the network answer,
 * it checks that the app trusts the server's unpaid order over WeChat's success and shows the
 * cancelled-payment dialog.
 */
package com.calrodex.stock.wxapi;

import android.app.Dialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.bean.OrderStatus;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * WeChat's pay result for a pending subscription order: the screen asks the stand-in for the order's
 * state, which stays unpaid, and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest extends BackendTest {

	@Test
	public void payResultLeavesTheUnpaidOrderUnpaid() {
		MeSupport.login("13800000001", "abc123");
		JSONArray orders = server.store().analysts.getJSONArray("orders");
		// If the store has no orders array yet, one is created and put back, so the server sees
		// the seeded order.
		if (orders == null) {
			orders = new JSONArray();
			server.store().analysts.put("orders", orders);
		}
		// the order /subscribe/pay leaves for a paid subscription, not paid yet
		JSONObject order = new JSONObject();
		order.put("order_no", "S10019001");
		order.put("owner", "u1001");
		order.put("state", 2);
		order.put("paid", false);
		orders.add(order);
		// The order number matches the seeded order_no, so the app's lookup finds that order.
		StockApp.getInstance().setOrderStatus(new OrderStatus("S10019001", 0, OrderStatus.PAY_FOR_ADMIRE));

		WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		PayResp resp = new PayResp();
		// 0 is the SDK's success code.
		resp.errCode = 0;
		activity.onResp(resp);
		AppLauncher.settle(1000);

		// The state is STATE_FAIL despite WeChat's success, because the server still reports the
		// order with paid false.
		assertEquals(OrderStatus.STATE_FAIL, StockApp.getInstance().getOrderStatus().state);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(AppLauncher.texts(dialog.getWindow().getDecorView()).contains("你已取消支付"));
	}
}
