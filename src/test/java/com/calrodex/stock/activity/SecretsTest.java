/*
 * Drives the paid-secret screens against the shared backend store, then checks both what the
 * screens show and what the store holds afterwards. Every test logs in through MeSupport first. It
 * then opens an activity with Robolectric.buildActivity or by following a tap, settles, and reads
 * the visible texts through shown and root. secret builds the launch intent from which the info,
 * detail and room screens get their h_id and p_id. The purchase and risk tests read
 * server.store().secrets after the UI acts, so their expectations rest on the rows the store is
 * seeded with.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paid secrets through the app's own screens and the stand-in: the lists, a secret's page with its
 * paid parts locked, a purchase that stays unpaid, and the risk appraisal's submit.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretsTest extends BackendTest {

	/**
	 * Builds an explicit intent that names the app package and the target class by name and
	 * carries the h_id and p_id extras. The same builder serves the info, detail and room screens,
	 * for example (501, 8201) for the secret whose paid parts must stay locked.
	 */
	static Intent secret(Class<?> cls, int hId, int pId) {
		return new Intent().setClassName("com.calrodex.stock", cls.getName()).putExtra("h_id", hId).putExtra("p_id", pId);
	}

	/**
	 * Texts come from the decor view rather than the content view, so the whole window counts,
	 * title bar included.
	 */
	static List<String> shown(Activity a) {
		return AppLauncher.texts(a.getWindow().getDecorView());
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	@Test
	public void listsShowTheStandInsSecrets() throws Exception {
		MeSupport.login("13800000004", "abc123");
		Activity main = MeSupport.openMain().get();
		// The tab is tapped by its visible label, and follow returns the activity that tap
		// started, which must be the culling list.
		AppLauncher.tap(root(main), "精选秘笈");
		Activity culling = AppLauncher.follow(main);
		assertTrue(culling.toString(), culling instanceof SecretsCullingActivity);
		AppLauncher.settle(1000);
		assertTrue(shown(culling).contains("消费股选股秘笈"));
		// one row per room with secrets on sale: 501 (two) and 502 (one), the second below the screen
		assertEquals(2, ((SecretsCullingActivity) culling).items.size());
		// 趋势波段精选: 50 off 299 is 8.3 tenths of the price
		assertTrue(shown(culling).toString(), shown(culling).contains("支付立享8.3折(减 ¥50)"));
		// The info page must repeat the discount worked out on the list: (299 - 50) / 299 = 0.833,
		// shown to one decimal as 8.3.
		AppLauncher.tap(root(culling), "趋势波段精选");
		Activity info = AppLauncher.follow(culling);
		assertTrue(info.toString(), info instanceof SecretsInfoActivity);
		AppLauncher.settle(1000);
		assertTrue(shown(info).toString(), shown(info).contains("趋势波段精选") && shown(info).contains("支付立享8.3折(减 ¥50)"));

		// Built directly with only h_id and no p_id, so the history list is keyed by h_id alone.
		Activity history = Robolectric.buildActivity(HistorySecretsActivity.class,
				new Intent().putExtra("h_id", 501)).setup().get();
		AppLauncher.settle(1000);
		assertTrue(shown(history).contains("2024春季消费复盘"));
		assertTrue(shown(history).contains("2023医药专题"));

		// No extras are passed, so what the list holds comes from the session that MeSupport.login
		// set up at the top.
		Activity mine = Robolectric.buildActivity(MySecretsActivity.class).setup().get();
		AppLauncher.settle(1000);
		assertTrue(shown(mine).contains("消费股选股秘笈"));
		assertTrue(shown(mine).contains("2023医药专题"));
		// back with RESULT_OK from an ended secret's page, the list is loaded again whole
		AppLauncher.tap(root(mine), "2023医药专题");
		// The row's tap starts an activity for a result. The test hands that same intent back with
		// RESULT_OK instead of running the started screen, so the reload path runs on its own.
		Shadows.shadowOf(mine).receiveResult(Shadows.shadowOf(mine).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		AppLauncher.settle(1000);
		assertTrue(shown(mine).toString(), shown(mine).contains("消费股选股秘笈") && shown(mine).contains("2023医药专题"));
	}

	@Test
	public void everySecretsInfoPageOpens() {
		MeSupport.login("13800000004", "abc123");
		// The product list is read from the store, so every seeded secret is opened here,
		// including any row added to the seed later.
		JSONArray products = server.store().secrets.getJSONArray("products");
		for (int i = 0; i < products.size(); i++) {
			JSONObject p = products.getJSONObject(i);
			Activity info = Robolectric.buildActivity(SecretsInfoActivity.class,
					secret(SecretsInfoActivity.class, p.getIntValue("h_id"), p.getIntValue("p_id"))).setup().get();
			AppLauncher.settle(1000);
			List<String> texts = shown(info);
			assertTrue(texts.toString(), texts.contains(p.getString("p_name")));
			// the footer: the provider and his warning while in service, the general risk note after
			if (p.getIntValue("state") == 1) {
				assertTrue(texts.toString(), texts.contains(p.getString("by")) && texts.contains(p.getString("warning_info")));
			} else {
				assertTrue(texts.toString(), texts.contains("风险提示") && texts.contains(info.getString(R.string.secrets_info_content)));
			}
		}
	}

	@Test
	public void paidPartsStayLockedUntilBought() {
		// A different account from the buying test logs in here; the assertions treat it as not
		// owning 501/8201, so the buy button must be visible.
		MeSupport.login("13800000003", "abc123");
		Activity info = Robolectric.buildActivity(SecretsInfoActivity.class, secret(SecretsInfoActivity.class, 501, 8201))
				.setup().get();
		AppLauncher.settle(1000);
		assertTrue(shown(info).contains("消费股选股秘笈"));
		assertTrue(info.findViewById(R.id.bt_buy_secrets).isShown());

		// The detail screen for the same secret must show the lock message with zero adapter rows,
		// and the paid word 护城河 must appear nowhere in the window.
		SecretsDetailActivity detail = Robolectric.buildActivity(SecretsDetailActivity.class,
				secret(SecretsDetailActivity.class, 501, 8201)).setup().get();
		AppLauncher.settle(1000);
		assertTrue(shown(detail).contains("购买后才能查看秘笈内容"));
		assertEquals(0, detail.adapter.getCount());
		assertFalse(shown(detail).toString().contains("护城河"));

		// The room is kept as a controller so it can be taken through pause, stop and destroy at
		// the end. Its refusal is read as the latest toast, not from the layout.
		ActivityController<SecretsRoomActivity> room = Robolectric.buildActivity(SecretsRoomActivity.class,
				secret(SecretsRoomActivity.class, 501, 8201)).setup();
		AppLauncher.settle(1000);
		assertEquals("购买后才能查看秘笈内容", ShadowToast.getTextOfLatestToast());
		room.pause().stop().destroy();
	}

	@Test
	public void buyingWithACouponOpensAnUnpaidOrder() throws Exception {
		MeSupport.login("13800000004", "abc123");
		Activity info = Robolectric.buildActivity(SecretsInfoActivity.class, secret(SecretsInfoActivity.class, 501, 8202))
				.setup().get();
		AppLauncher.settle(1000);
		// 立即购买 on the info page starts the order confirmation, which follow returns after the
		// settle.
		AppLauncher.tap(root(info), "立即购买");
		AppLauncher.settle(1000);
		Activity order = AppLauncher.follow(info);
		assertTrue(order instanceof SecretsOrderConfirmActivity);
		AppLauncher.settle(1000);
		// the best coupon for the secret comes with the order: 99 - 20
		assertTrue(shown(order).contains("-￥20.0"));

		AppLauncher.tap(root(order), "立即支付");
		AppLauncher.settle(1500);
		// Exactly one order row means 立即支付 placed a single order.
		JSONArray orders = server.store().secrets.getJSONArray("orders");
		assertEquals(1, orders.size());
		JSONObject placed = orders.getJSONObject(0);
		assertEquals(8202, placed.getIntValue("p_id"));
		// The stored row records the discounted total, the coupon's id 9001 and state 0, the state
		// the order keeps because payment is never confirmed.
		assertEquals(79, placed.getIntValue("total"));
		assertEquals(9001, placed.getIntValue("coupon_id"));
		assertEquals(0, placed.getIntValue("state"));
		// the Alipay stand-in answers unpaid: the cancel tip, no success screen, nothing bought
		assertTrue(((SecretsOrderConfirmActivity) order).tipDialog.isShowing());
		// next may be null when nothing was started; otherwise it must name any screen but the
		// success one.
		Intent next = Shadows.shadowOf(order).getNextStartedActivity();
		assertTrue(next == null || !next.getComponent().getClassName().endsWith("SecretsPaySuccActivity"));
		// The purchase list must still hold two rows, so the unpaid order added none.
		assertEquals(2, server.store().secrets.getJSONArray("purchases").size());
	}

	@Test
	public void riskAppraisalSubmitIsStored() throws Exception {
		MeSupport.login("13800000003", "abc123");
		RiskAppraisalActivity risk = Robolectric.buildActivity(RiskAppraisalActivity.class).setup().get();
		AppLauncher.settle(1000);
		WebView web = (WebView) risk.findViewById(R.id.webview);
		// The page's submit is simulated by calling _dispatchMessageFromJS on the object
		// registered as _injectedJavascriptObject, the same entry the page's script uses.
		// setAccessible lets the reflective call go through even if the declaring class is not
		// public.
		Object bridge = Shadows.shadowOf(web).getJavascriptInterface("_injectedJavascriptObject");
		java.lang.reflect.Method dispatch = bridge.getClass().getMethod("_dispatchMessageFromJS", String.class);
		dispatch.setAccessible(true);
		// The envelope's data is itself an escaped JSON string: version v3 and the four answers
		// D,C,D,C.
		dispatch.invoke(bridge,
				"{\"handlerName\":\"EVAL_SUBMIT\",\"data\":\"{\\\"version\\\":\\\"v3\\\",\\\"data\\\":\\\"D,C,D,C\\\"}\"}");
		AppLauncher.settle(1000);
		JSONArray results = server.store().secrets.getJSONArray("risk_results");
		// Only the newest risk_results row is read, so earlier rows do not matter. It must carry
		// uid 1003 of the logged-in account and score 14, and the screen must then name the
		// resulting type, 积极型.
		JSONObject last = results.getJSONObject(results.size() - 1);
		assertEquals(1003, last.getIntValue("uid"));
		assertEquals(14, last.getIntValue("score"));
		assertTrue(shown(risk).contains("积极型"));
	}
}
