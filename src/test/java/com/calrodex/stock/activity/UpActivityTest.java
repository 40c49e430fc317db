package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import com.velrodor.android.thirdparty.upytg.UpWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

	@Test
	public void opensTheYtgPageForTheSignedInMember() throws Exception {
		MeSupport.login("13800000004", "abc123");
		Activity up = Robolectric.buildActivity(UpActivity.class).setup().get();
		AppLauncher.settle(1500);
		Activity page = AppLauncher.follow(up);
		assertTrue(page instanceof UpWebViewActivity);
		assertTrue(page.getIntent().getStringExtra("url").startsWith("https://portal.example/app/gnLogin?loginstr="));
		assertTrue("gn1004".equals(page.getIntent().getStringExtra("uid")));
	}

	@Test
	public void aGuestIsSentToLogIn() throws Exception {
		MeSupport.guest();
		Activity up = Robolectric.buildActivity(UpActivity.class).setup().get();
		assertTrue(AppLauncher.follow(up) instanceof LoginActivity);
	}

	@Test
	public void theYtgPayResultIsReportedAndTheOrderStaysUnpaid() {
		MeSupport.login("13800000004", "abc123");
		MeSupport.openMain();
		Intent result = new Intent("UPYTG.ACTION_PAY_FINISHED")
				.putExtra("UPPay.EXTRA_RESULT", -2)
				.putExtra("UPPay.EXTRA_ORDER_NO", "Y20251217001")
				.putExtra("UPPay.EXTRA_PAY_AMOUNT", 99.0);
		RuntimeEnvironment.getApplication().sendBroadcast(result);
		AppLauncher.settle(1000);
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		JSONObject reported = server.store().financing.getJSONArray("up_results").getJSONObject(0);
		assertEquals("Y20251217001", reported.getString("order_no"));
		assertEquals(2, reported.getIntValue("pay_state"));
	}
}
