/*
 * Walks the purchase path of a paid secret. openInfo shows the info page for room 501 and a
 * product, and openOrder signs in member 1004 and follows 立即购买 to the order page. payAndToast taps
 * 立即支付 and returns the toast it produced. Tests change the server's secrets store (orders,
 * coupons, products, purchases) to bring about each refusal, then check that the order count is
 * unchanged. pickCoupon runs the coupon picker as its own activity and hands its result back by
 * hand, because Robolectric does not deliver activity results itself.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.bean.FavourListBean;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The purchase flow's checks: sign-in and the risk appraisal before the order page, the order page's
 * fields, the server's refusals, and the coupons (the picker on the order page, the member's coupon
 * screen).
 */
@RunWith(RobolectricTestRunner.class)
public class SecretsOrderTest extends BackendTest {

	static Activity openInfo(int pId) {
		// SecretsTest.secret builds the screen intent for room 501 and product pId.
		Activity info = Robolectric.buildActivity(SecretsInfoActivity.class,
				SecretsTest.secret(SecretsInfoActivity.class, 501, pId)).setup().get();
		AppLauncher.settle(1000);
		return info;
	}

	/** member 1004 (name, mobile and appraisal on file) taps buy on 白酒估值内参 (99 元) */
	static SecretsOrderConfirmActivity openOrder() throws Exception {
		MeSupport.login("13800000004", "abc123");
		Activity info = openInfo(8202);
		AppLauncher.tap(info.getWindow().getDecorView(), "立即购买");
		AppLauncher.settle(1000);
		// The order page is reached only through the info page's buy button, so it gets the extras
		// that screen sets.
		Activity order = AppLauncher.follow(info);
		AppLauncher.settle(1000);
		return (SecretsOrderConfirmActivity) order;
	}

	static String payAndToast(SecretsOrderConfirmActivity order) {
		// Resetting first means a toast left by an earlier step cannot pass, and no toast returns
		// null.
		ShadowToast.reset();
		AppLauncher.tap(order.getWindow().getDecorView(), "立即支付");
		AppLauncher.settle(1000);
		return ShadowToast.getTextOfLatestToast();
	}

	static java.util.List<String> shown(Activity a) {
		return AppLauncher.texts(a.getWindow().getDecorView());
	}

	static JSONArray orders() {
		// This is the server's live orders array, so a count taken before paying shows whether an
		// order was placed.
		return server.store().secrets.getJSONArray("orders");
	}

	static Intent nextStarted() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void buyingNeedsSignIn() {
		MeSupport.guest();
		AppLauncher.tap(openInfo(8202).getWindow().getDecorView(), "立即购买");
		AppLauncher.settle(500);
		// A guest's buy tap starts the login screen instead of the order page.
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void buyingNeedsARiskAppraisal() {
		// 1003 has no appraisal on file: the questionnaire is offered instead of the order page
		MeSupport.login("13800000003", "abc123");
		AppLauncher.tap(openInfo(8202).getWindow().getDecorView(), "立即购买");
		AppLauncher.settle(1000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(AppLauncher.texts(dialog.getWindow().getDecorView()).contains("立即测评"));
		// Without an appraisal only the dialog appears, and no screen is started.
		assertNull(nextStarted());
	}

	@Test
	public void theAppraisalOfferedOnBuyingLeadsOnToTheOrderWithTheMembersMobile() throws Exception {
		MeSupport.login("13800000003", "abc123");
		Activity info = openInfo(8202);
		AppLauncher.tap(info.getWindow().getDecorView(), "立即购买");
		AppLauncher.settle(1000);
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即测评");
		AppLauncher.settle(1000);
		Activity risk = AppLauncher.follow(info);
		// the questionnaire page's submit, as its script hands it to the bridge
		Object bridge = Shadows.shadowOf((WebView) risk.findViewById(R.id.webview))
				.getJavascriptInterface("_injectedJavascriptObject");
		java.lang.reflect.Method dispatch = bridge.getClass().getMethod("_dispatchMessageFromJS", String.class);
		// setAccessible lets the call go through even if the bridge's class is not public.
		dispatch.setAccessible(true);
		// The message names the EVAL_SUBMIT handler. Its data is itself a JSON string, escaped a
		// second time, holding version v3 and the answers D,C,D,C.
		dispatch.invoke(bridge,
				"{\"handlerName\":\"EVAL_SUBMIT\",\"data\":\"{\\\"version\\\":\\\"v3\\\",\\\"data\\\":\\\"D,C,D,C\\\"}\"}");
		AppLauncher.settle(1000);
		// Confirming the result dialog leads on to the order page.
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		AppLauncher.settle(1000);
		SecretsOrderConfirmActivity order = (SecretsOrderConfirmActivity) AppLauncher.follow(risk);
		AppLauncher.settle(1000);
		// The field named idNumberInput holds the mobile, filled in with the member's own number.
		assertEquals("13800000003", order.idNumberInput.getText().toString());
	}

	@Test
	public void orderFieldsAreCheckedBeforeTheOrderIsSent() throws Exception {
		SecretsOrderConfirmActivity order = openOrder();
		int before = orders().size();
		// Each step fixes the previous fault and breaks the next field: empty name, empty phone, a
		// 10-digit number, and finally the agreement box, which the tap unticks.
		order.realNameInput.setText("");
		assertEquals("您的姓名不能为空", payAndToast(order));
		order.realNameInput.setText("张小明");
		order.idNumberInput.setText("");
		assertEquals("您的电话号码不能为空", payAndToast(order));
		order.idNumberInput.setText("1380000000");
		assertEquals("请您输入正确的的手机号", payAndToast(order));
		order.idNumberInput.setText("13800000004");
		AppLauncher.tap(order.getWindow().getDecorView(), R.id.cb_agreement_one);
		assertEquals("请您勾选同意相关协议", payAndToast(order));
		// None of the refused attempts reached the server as an order.
		assertEquals(before, orders().size());
	}

	@Test
	public void serverRefusalsShowItsMessageAndOpenNoOrder() throws Exception {
		SecretsOrderConfirmActivity order = openOrder();
		int before = orders().size();
		// These are the first coupon and the second product (index 1) of the store; the order page
		// is assumed to use them.
		JSONObject coupon = server.store().secrets.getJSONArray("coupons").getJSONObject(0);
		JSONObject secret = server.store().secrets.getJSONArray("products").getJSONObject(1);
		JSONArray purchases = server.store().secrets.getJSONArray("purchases");

		// the coupon went to another order meanwhile
		coupon.put("used", true);
		assertEquals("优惠券不可用", payAndToast(order));
		// Each fault is undone before the next one is set, so every payment meets exactly one
		// refusal.
		coupon.put("used", false);
		// the secret was changed after the page opened
		secret.put("p_version", "2");
		assertEquals("秘笈已更新，请重新下单", payAndToast(order));
		secret.put("p_version", "1");
		// bought meanwhile on another device
		purchases.add(JSONObject.parseObject("{\"uid\":1004,\"p_id\":8202,\"h_id\":501,\"buy_price\":79,\"time\":1}"));
		assertEquals("您已购买该秘笈", payAndToast(order));
		purchases.remove(purchases.size() - 1);

		assertEquals(before, orders().size());
		// The refusals must leave no tip dialog showing.
		assertTrue(order.tipDialog == null || !order.tipDialog.isShowing());
	}

	/** opens the picker from the order page, picks the coupon row with the id (-1: 不使用优惠券) and hands the result back; returns what the picker listed */
	static String pickCoupon(SecretsOrderConfirmActivity order, int couponId) throws Exception {
		AppLauncher.tap(order.getWindow().getDecorView(), "优惠券");
		Activity picker = AppLauncher.follow(order);
		assertTrue(picker instanceof SecretsOrderConfirmFavourActivity);
		AppLauncher.settle(1000);
		// The listed texts are taken before the pick, which closes the picker.
		String listed = AppLauncher.texts(picker.getWindow().getDecorView()).toString();
		if (couponId == -1) {
			AppLauncher.tap(picker.getWindow().getDecorView(), "不使用优惠券");
		} else {
			ListView list = ((PullToRefreshListView) picker.findViewById(R.id.list)).getRefreshableView();
			// The adapter is scanned for the item with this coupon_id, and its title is tapped. If
			// no item matches, nothing is tapped and the isFinishing check fails.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof FavourListBean.Item && ((FavourListBean.Item) item).coupon_id == couponId) {
					AppLauncher.tap(picker.getWindow().getDecorView(), ((FavourListBean.Item) item).title);
				}
			}
		}
		assertTrue(picker.isFinishing());
		// Robolectric delivers no result on its own, so the picker's result code and intent are
		// passed to the order page here.
		Shadows.shadowOf(order).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(),
				Shadows.shadowOf(picker).getResultIntent());
		return listed;
	}

	@Test
	public void couponPickedOnTheOrderPageGoesWithTheOrder() throws Exception {
		SecretsOrderConfirmActivity order = openOrder();
		// the member's usable coupons that fit a 99 元 secret of room 501: not the one from 100 元 on, not the expired
		String listed = pickCoupon(order, -1);
		assertTrue(listed, listed.contains("秘笈代金券") && listed.contains("满50减10代金券"));
		assertFalse(listed, listed.contains("老王直播间专享券") || listed.contains("新人代金券"));
		assertTrue(shown(order).contains("不使用优惠券"));
		assertTrue(shown(order).contains("99元"));
		pickCoupon(order, 9006);
		// Coupon 9006 takes 10 off, so the 99 元 price shows as 89元.
		assertTrue(shown(order).contains("-￥10.0"));
		assertTrue(shown(order).contains("89元"));

		int before = orders().size();
		AppLauncher.tap(order.getWindow().getDecorView(), "立即支付");
		AppLauncher.settle(1500);
		// Exactly one new order is appended at index before, carrying coupon 9006, the total 99 -
		// 10 = 89, and state 0.
		assertEquals(before + 1, orders().size());
		JSONObject placed = orders().getJSONObject(before);
		assertEquals(9006, placed.getIntValue("coupon_id"));
		assertEquals(89, placed.getIntValue("total"));
		assertEquals(0, placed.getIntValue("state"));
	}

	@Test
	public void myCouponsShowUnusedAndExpired() throws Exception {
		MeSupport.login("13800000004", "abc123");
		Activity main = MeSupport.openMain().get();
		// The me tab has to be shown before the coupon view can be tapped.
		AppLauncher.tap(main.getWindow().getDecorView(), R.id.rb_me);
		AppLauncher.settle(1000);
		AppLauncher.tap(main.getWindow().getDecorView(), R.id.favourview);
		Activity coupons = AppLauncher.follow(main);
		assertTrue(coupons instanceof MyFavourActivity);
		AppLauncher.settle(1000);
		((android.support.v4.view.ViewPager) coupons.findViewById(R.id.viewpager)).setCurrentItem(1);
		AppLauncher.settle(1000);
		String[] tabs = new String[2];
		for (android.support.v4.app.Fragment f : ((MyFavourActivity) coupons).getSupportFragmentManager().getFragments()) {
			if (f instanceof com.calrodex.stock.fragment.CouponListFragment) {
				// Each CouponListFragment is stored by its "type" argument: the assertions treat 0
				// as the unused list and 1 as the expired one.
				tabs[f.getArguments().getInt("type")] = AppLauncher.texts(f.getView()).toString();
			}
		}
		assertTrue(tabs[0], tabs[0].contains("秘笈代金券") && tabs[0].contains("老王直播间专享券"));
		assertFalse(tabs[0], tabs[0].contains("春节代金券"));
		assertTrue(tabs[1], tabs[1].contains("新人代金券") && tabs[1].contains("春节代金券"));
		assertFalse(tabs[1], tabs[1].contains("老王直播间专享券"));
	}
}
