/*
 * Binds a phone number to a signed-in member through BundleActivity: request a code for a number,
 * then submit it. The sent code is read from the server's store, and the result is checked in the
 * store, in the locally stored User and on the profile screen. The second test walks the refusals:
 * malformed number, number bound to someone else, empty code and wrong code.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a phone to the signed-in member: BundleActivity has a code sent and submits it; the
 * profile then shows the number.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleActivityTest extends BackendTest {

	@Before
	public void setUp() {
		// Each test starts as a guest and then signs in as the member it needs.
		LoginActivityTest.guest();
	}

	private static void click(Activity bundle, int id) {
		// Taps the view with that id and waits for the request it sends.
		AppLauncher.tap(bundle.getWindow().getDecorView(), id);
		AppLauncher.settle(1000);
	}

	@Test
	public void bindsPhoneWithSmsCode() {
		LoginActivityTest.signIn("13800000003", "abc123");
		BundleActivity bundle = Robolectric.buildActivity(BundleActivity.class).setup().get();
		((TextView) bundle.findViewById(R.id.phonenum)).setText("13900000003");
		click(bundle, R.id.getverify);
		assertEquals("验证码已发送,请注意查收", ShadowToast.getTextOfLatestToast());
		// The send button stays disabled after a code is sent.
		assertFalse(bundle.findViewById(R.id.getverify).isEnabled());

		((TextView) bundle.findViewById(R.id.vertifycode)).setText(RegistActivityTest.smsCode(server.store(), "13900000003"));
		click(bundle, R.id.bundle);
		assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
		// A successful bind sets RESULT_OK and finishes the screen.
		assertEquals(Activity.RESULT_OK, shadowOf(bundle).getResultCode());
		assertTrue(bundle.isFinishing());
		assertEquals("13900000003", server.store().user(1003).getString("mobile"));
		// Both the server record and the locally stored User carry the new number.
		assertEquals("13900000003", User.read(bundle).getMobile());

		MyinfoActivity info = Robolectric.buildActivity(MyinfoActivity.class).setup().get();
		// The profile masks the middle: 13900000003 keeps 139 and 003 with five stars between
		// them.
		assertEquals("已绑定139*****003", ((TextView) info.findViewById(R.id.mobile)).getText().toString());
	}

	@Test
	public void wrongNumberOrCodeIsRefused() {
		LoginActivityTest.signIn("13800000002", "abc123");
		BundleActivity bundle = Robolectric.buildActivity(BundleActivity.class).setup().get();
		((TextView) bundle.findViewById(R.id.phonenum)).setText("1390000");
		click(bundle, R.id.getverify);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		((TextView) bundle.findViewById(R.id.phonenum)).setText("13800000001");
		click(bundle, R.id.getverify);
		// 13800000001 already belongs to another member, so the server refuses to send a code.
		assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());

		((TextView) bundle.findViewById(R.id.phonenum)).setText("13900000004");
		click(bundle, R.id.getverify);
		// A code is requested, then submit is tapped with the code field still empty.
		click(bundle, R.id.bundle);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		((TextView) bundle.findViewById(R.id.vertifycode)).setText("000000");
		click(bundle, R.id.bundle);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

		// After all refusals the screen stays open, the member's number is unchanged and the
		// member is still signed in.
		assertFalse(bundle.isFinishing());
		assertEquals("13800000002", server.store().user(1002).getString("mobile"));
		assertTrue(StockApp.getInstance().isLoggedIn());
	}
}
