/*
 * Tests phone registration under Robolectric against the test backend: submit fills RegistActivity
 * and taps register, the confirm dialog leads to VerifyCodeActivity, and the code is read back
 * from the store's sent messages with smsCode before RegistLastActivity takes the nickname. The
 * later tests check refusals: a number already registered gets no code, and the code and nickname
 * screens, opened directly with the extras the earlier screens would pass, refuse empty, wrong and
 * taken input without creating an account or signing in.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;
import host.AppLauncher;
import host.BackendTest;

import static com.calrodex.stock.activity.LoginActivityTest.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Registering by phone: RegistActivity checks the number and has a code sent, VerifyCodeActivity
 * takes the SMS code, RegistLastActivity the nickname; then the new member is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest extends BackendTest {

	/** the SMS code the stand-in last sent to this number */
	static String smsCode(Store store, String mobile) {
		// Scans from the newest message back, so the latest code for the number wins when several
		// were sent; null when none matches.
		List<JSONObject> codes = store.smsCodes;
		for (int i = codes.size() - 1; i >= 0; i--) {
			if (mobile.equals(codes.get(i).getString("mobile"))) {
				return codes.get(i).getString("code");
			}
		}
		return null;
	}

	@Before
	public void setUp() {
		LoginActivityTest.guest();
	}

	private RegistActivity submit(String mobile, String password) {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		((TextView) regist.findViewById(R.id.mobile_ed)).setText(mobile);
		((TextView) regist.findViewById(R.id.psd_ed)).setText(password);
		AppLauncher.tap(regist.getWindow().getDecorView(), R.id.registbt);
		// One second lets the number check come back before the dialog or tip is read.
		AppLauncher.settle(1000);
		return regist;
	}

	@Test
	public void registersNewUserWithSmsCode() throws Exception {
		RegistActivity regist = submit("13912345678", "pass123");
		// The dialog shows only for a free number; confirming it has the code sent.
		assertTrue(regist.confirmDialog.isShowing());
		AppLauncher.tap(regist.confirmDialog.getWindow().getDecorView(), "确定");
		AppLauncher.settle(1000);

		Activity verify = AppLauncher.follow(regist);
		assertTrue(verify instanceof VerifyCodeActivity);
		assertEquals("验证码已发送至手机: 13912345678\n请注意查收",
				((TextView) verify.findViewById(R.id.hint)).getText().toString());
		((TextView) verify.findViewById(R.id.verifycode)).setText(smsCode(server.store(), "13912345678"));
		AppLauncher.tap(verify.getWindow().getDecorView(), R.id.nextbt);

		Activity last = AppLauncher.follow(verify);
		assertTrue(last instanceof RegistLastActivity);
		((TextView) last.findViewById(R.id.nickname)).setText("新股民小张");
		AppLauncher.tap(last.getWindow().getDecorView(), R.id.nextbt);
		AppLauncher.settle(2000);

		JSONObject stored = server.store().userByMobile("13912345678");
		assertNotNull("not registered", stored);
		assertEquals("新股民小张", stored.getString("name"));
		assertEquals("pass123", stored.getString("password"));
		assertTrue(StockApp.getInstance().isLoggedIn());
		// User.read gives the member the app saved, whose uid must equal the stored record's.
		User user = User.read(last);
		assertEquals(stored.getIntValue("uid"), user.getUid());
		assertEquals("新股民小张", user.getName());
		assertTrue(last.isFinishing());
	}

	@Test
	public void registeredNumberIsRefused() {
		RegistActivity regist = submit("13800000002", "pass123");
		assertEquals("该手机号已注册", tip(regist));
		assertFalse(regist.confirmDialog.isShowing());
		// No code is stored for the refused number, showing none was sent.
		assertNull(smsCode(server.store(), "13800000002"));
	}

	@Test
	public void codeAndNicknameAreChecked() {
		Intent intent = new Intent(StockApp.getInstance(), VerifyCodeActivity.class)
				.putExtra("mobile", "13912340001").putExtra("psd", "pass123").putExtra("type", "register");
		VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
		AppLauncher.tap(verify.getWindow().getDecorView(), R.id.nextbt);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		intent = new Intent(StockApp.getInstance(), RegistLastActivity.class)
				.putExtra("mobile", "13912340001").putExtra("psd", "pass123").putExtra("code", "000000");
		RegistLastActivity last = Robolectric.buildActivity(RegistLastActivity.class, intent).setup().get();
		AppLauncher.tap(last.getWindow().getDecorView(), R.id.nextbt);
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

		((TextView) last.findViewById(R.id.nickname)).setText("新股民小王");
		AppLauncher.tap(last.getWindow().getDecorView(), R.id.nextbt);
		AppLauncher.settle(1000);
		assertEquals("验证码错误", tip(last));

		((TextView) last.findViewById(R.id.nickname)).setText("趋势猎手");
		AppLauncher.tap(last.getWindow().getDecorView(), R.id.nextbt);
		AppLauncher.settle(1000);
		// The taken nickname must be reported even though the code is still wrong.
		assertEquals("该昵称已被使用", tip(last));

		// After all refusals no account exists for the number and no one is signed in.
		assertNull(server.store().userByMobile("13912340001"));
		assertFalse(StockApp.getInstance().isLoggedIn());
	}
}
