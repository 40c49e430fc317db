/*
 * Tests UpActivity's sign-in hand-off to the portal web page, the page's script bridge, and the
 * reporting of a pay result broadcast. Most tests log in member 1004 and build UpActivity, then
 * follow the activity it starts. webView and backIcon walk the view tree depth first to find the
 * hybrid web view and the first visible image. A guest is sent to LoginActivity instead.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import com.velrodor.android.thirdparty.upytg.UpWebViewActivity;
import com.velrodor.android.uphybrid.UpHybridHandler;
import com.velrodor.android.uphybrid.UpHybridWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * UpActivity signs the member in to the YTG portal (risk info, then upLogin) and opens its page; the
 * portal's pay result is reported to the stand-in, which confirms no payment.
 */
@RunWith(RobolectricTestRunner.class)
public class UpActivityTest extends BackendTest {

	/** member 1004, who has taken the risk appraisal */
	static void loginAppraised() {
		// The password is read from the store, so it matches whatever the store holds for member
		// 1004.
		MeSupport.login("13800000004", server.store().user(1004).getString("password"));
	}

	@Test
	public void opensTheYtgPageForTheSignedInMember() throws Exception {
		loginAppraised();
		Activity up = Robolectric.buildActivity(UpActivity.class).setup().get();
		AppLauncher.settle(1500);
		// The activity UpActivity started must be the web page, carrying the login url and uid
		// extras checked below.
		Activity page = AppLauncher.follow(up);
		assertTrue(page instanceof UpWebViewActivity);
		assertTrue(page.getIntent().getStringExtra("url").startsWith("https://portal.example/app/gnLogin?loginstr="));
		// The uid extra carries the member number 1004 after a fixed prefix.
		assertTrue("gn1004".equals(page.getIntent().getStringExtra("uid")));
		// its back picture closes the page
		AppLauncher.tap(backIcon(page.getWindow().getDecorView()));
		assertTrue(page.isFinishing());
	}

	@Test
	public void aPayOrderThatCannotBeStartedIsAnsweredAsFailed() throws Exception {
		loginAppraised();
		Activity page = AppLauncher.follow(Robolectric.buildActivity(UpActivity.class).setup().get());
		AppLauncher.settle(1500);
		// A second follow moves on from the activity the first follow returned, and the web view
		// is searched for in the result.
		page = AppLauncher.follow(page);
		UpHybridWebView web = webView(page.getWindow().getDecorView());
		// The shadow exposes the objects registered as JavaScript interfaces and the last URL
		// loaded, which is how the page's answer is read back.
		ShadowWebView shadow = Shadows.shadowOf((WebView) web);
		// the page asks to pay an order whose request lacks its PAYTYPE
		((UpHybridHandler) shadow.getJavascriptInterface("UpHybrid")).exec("ytg", "ytgPayOrder",
				"{\"url\":\"https://portal.example/pay\",\"p_info\":\"e30=\"}", "pay1");
		AppLauncher.settle(500);
		// The answer is a javascript: URL that calls onResult with the request's callback id pay1
		// and a result of -1.
		assertEquals("javascript:UpHybrid.onResult(\"pay1\",{\"result\":-1})", shadow.getLastLoadedUrl());
	}

	static UpHybridWebView webView(View view) {
		// The search is depth first and returns the first match. The loop condition also guards
		// views that are not groups, so a leaf that is not a web view gives null.
		if (view instanceof UpHybridWebView) {
			return (UpHybridWebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			UpHybridWebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** the first picture the page shows: the title bar's back icon */
	static ImageView backIcon(View view) {
		// isShown skips images that are invisible or inside a hidden parent, so the match is the
		// first visible image in tree order.
		if (view instanceof ImageView && view.isShown()) {
			return (ImageView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ImageView found = backIcon(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void aGuestIsSentToLogIn() throws Exception {
		MeSupport.guest();
		Activity up = Robolectric.buildActivity(UpActivity.class).setup().get();
		assertTrue(AppLauncher.follow(up) instanceof LoginActivity);
	}

	@Test
	public void theYtgPayResultIsReportedAndTheOrderStaysUnpaid() {
		loginAppraised();
		MeSupport.openMain();
		Intent result = new Intent("UPYTG.ACTION_PAY_FINISHED")
				.putExtra("UPPay.EXTRA_RESULT", -2)
				.putExtra("UPPay.EXTRA_ORDER_NO", "Y20251217001")
				.putExtra("UPPay.EXTRA_PAY_AMOUNT", 99.0);
		// The result is sent as an application broadcast after the main screen was opened.
		RuntimeEnvironment.getApplication().sendBroadcast(result);
		AppLauncher.settle(1000);
		// A result of -2 shows the cancel toast, and the report is stored under the order number
		// with pay_state 2.
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		JSONObject reported = server.store().financing.getJSONArray("up_results").getJSONObject(0);
		assertEquals("Y20251217001", reported.getString("order_no"));
		assertEquals(2, reported.getIntValue("pay_state"));
	}
}
