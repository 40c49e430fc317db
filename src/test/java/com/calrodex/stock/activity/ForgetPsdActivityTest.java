/*
 * Tests password recovery through the real screens: the login screen's forget link leads to
 * ForgetPsdActivity, whose next button must raise a confirm dialog before the code is requested.
 * VerifyCodeActivity then takes the SMS code read from the server store, and ModifyPsdActivity
 * sets the password. Failure cases build ModifyPsdActivity directly with a bad code, and check the
 * error tips, toasts and the stored password instead of screen changes.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import host.BackendTest;

import static com.calrodex.stock.activity.LoginActivityTest.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A forgotten password: ForgetPsdActivity has a code sent, VerifyCodeActivity takes it and
 * ModifyPsdActivity sets the new password, which then signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPsdActivityTest extends BackendTest {

	@Before
	public void setUp() {
		// Runs before every test, so each one starts from LoginActivityTest.guest() and not from a
		// session another test left behind.
		LoginActivityTest.guest();
	}

	/**
	 * Goes from login to the forget screen, types the number and taps next. The dialog must be
	 * showing at that point, and the request only goes out after its confirm button is tapped; the
	 * 1 s settle lets the answer arrive. The forget screen is returned, so callers can follow the
	 * next screen or read its tip.
	 */
	private ForgetPsdActivity requestCode(String mobile) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AppLauncher.tap(login.getWindow().getDecorView(), R.id.forget_pass);
		ForgetPsdActivity forget = (ForgetPsdActivity) AppLauncher.follow(login);
		((TextView) forget.findViewById(R.id.mobile)).setText(mobile);
		AppLauncher.tap(forget.getWindow().getDecorView(), R.id.nextbt);
		assertTrue(forget.confirmDialog.isShowing());
		AppLauncher.tap(forget.confirmDialog.getWindow().getDecorView(), "确定");
		AppLauncher.settle(1000);
		return forget;
	}

	/**
	 * Skips the request and verify steps by handing the code straight to the extra; the tests pass
	 * "000000" here as a wrong code.
	 */
	private ModifyPsdActivity modifyPsd(String code) {
		Intent intent = new Intent(StockApp.getInstance(), ModifyPsdActivity.class).putExtra("code", code);
		return Robolectric.buildActivity(ModifyPsdActivity.class, intent).setup().get();
	}

	/**
	 * Fills both fields and submits, then waits 1 s; it can be called again on the same screen, as
	 * the validation test does.
	 */
	private static void enter(Activity modify, String password, String again) {
		((TextView) modify.findViewById(R.id.newpsd_frist)).setText(password);
		((TextView) modify.findViewById(R.id.newpsd_seccond)).setText(again);
		AppLauncher.tap(modify.getWindow().getDecorView(), R.id.nextbt);
		AppLauncher.settle(1000);
	}

	@Test
	public void resetsPasswordWithSmsCode() throws Exception {
		ForgetPsdActivity forget = requestCode("13800000003");
		Activity verify = AppLauncher.follow(forget);
		assertTrue(verify instanceof VerifyCodeActivity);
		((TextView) verify.findViewById(R.id.verifycode)).setText(RegistActivityTest.smsCode(server.store(), "13800000003"));
		AppLauncher.tap(verify.getWindow().getDecorView(), R.id.nextbt);

		Activity modify = AppLauncher.follow(verify);
		assertTrue(modify instanceof ModifyPsdActivity);
		enter(modify, "new456", "new456");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(modify.isFinishing());
		// Checks the stored password itself, not just the success toast.
		assertEquals("new456", server.store().userByMobile("13800000003").getString("password"));

		assertTrue(LoginActivityTest.signIn("13800000003", "new456").isFinishing());
		assertTrue(StockApp.getInstance().isLoggedIn());
	}

	@Test
	public void unknownNumberAndWrongCodeAreRefused() throws Exception {
		ForgetPsdActivity forget = requestCode("13811112222");
		// For an unregistered number the flow stops at the forget screen with a tip, and nothing
		// is followed.
		assertEquals("该手机号未注册", tip(forget));

		ModifyPsdActivity modify = modifyPsd("000000");
		enter(modify, "new456", "new456");
		assertEquals("验证码错误", tip(modify));
		assertFalse(modify.isFinishing());
		// The wrong code must leave this other account's password as it was.
		assertEquals("abc123", server.store().userByMobile("13800000002").getString("password"));
	}

	@Test
	public void newPasswordIsChecked() {
		ModifyPsdActivity modify = modifyPsd("000000");
		enter(modify, "new456", "new457");
		// A mismatch is caught first and reported by toast; the matching but letters-only password
		// that follows is refused by the format rule, shown as a tip.
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		enter(modify, "abcdef", "abcdef");
		assertEquals("密码必须是6位以上数字、字母组合", tip(modify));
		assertFalse(modify.isFinishing());
	}
}
