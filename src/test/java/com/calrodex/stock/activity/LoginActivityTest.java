/*
 * Tests phone-and-password sign-in through LoginActivity against BackendTest's server, and the
 * third-party entries, which end without a sign-in. Before each test, guest registers a guest
 * token. signIn fills the two fields, taps login_mobile and returns the screen, and tip reads and
 * dismisses the activity's tipDialog. Results are checked in the toast, in StockApp's login state,
 * in the saved User and in the server's session for the app's token.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.wechat.LoginUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in with phone and password through LoginActivity and the stand-in server; the
 * third-party sign-ins, whose SDKs sign nobody in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTest {

	/** the guest token the app gets on its first start */
	static void guest() {
		// The server session for this guest token is the one later tests check for a uid.
		StockApp.getInstance().registerGuest(null);
		AppLauncher.settle(1000);
	}

	static String tip(com.calrodex.stock.base.BaseActivity activity) {
		// String.valueOf turns a null message into "null" instead of throwing. Dismissing the
		// dialog lets the next tap on the same screen show a fresh tip.
		String message = String.valueOf(shadowOf(activity.tipDialog).getMessage());
		activity.tipDialog.dismiss();
		return message;
	}

	static LoginActivity signIn(String mobile, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.mobile_ed)).setText(mobile);
		((TextView) login.findViewById(R.id.psd_ed)).setText(password);
		AppLauncher.tap(login.getWindow().getDecorView(), R.id.login_mobile);
		AppLauncher.settle(1000);
		return login;
	}

	@Before
	public void setUp() {
		guest();
	}

	@Test
	public void rightPasswordSignsIn() {
		LoginActivity login = signIn("13800000001", "abc123");

		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		assertTrue(StockApp.getInstance().isLoggedIn());
		User user = User.read(login);
		assertEquals(1001, user.getUid());
		assertEquals("价值投资老王", user.getName());
		// The app's token now maps to uid 1001 in the server's sessions.
		assertEquals(Integer.valueOf(1001), server.store().session(StockApp.getInstance().getToken()).uid);
	}

	@Test
	public void wrongPasswordOrUnknownNumberShowsServerError() {
		LoginActivity login = signIn("13800000001", "abc999");
		// Wrong password and unknown number both come back as server messages in the tip dialog.
		// The screen stays open, and no User is saved.
		assertEquals("手机号或密码错误", tip(login));

		((TextView) login.findViewById(R.id.mobile_ed)).setText("13811112222");
		AppLauncher.tap(login.getWindow().getDecorView(), R.id.login_mobile);
		AppLauncher.settle(1000);
		assertEquals("该手机号未注册", tip(login));

		assertFalse(login.isFinishing());
		assertFalse(StockApp.getInstance().isLoggedIn());
		assertNull(User.read(login));
	}

	@Test
	public void accountWithoutNicknameCompletesProfileFirst() throws Exception {
		// a member who signed up without finishing his profile
		server.store().user(1005).put("name", "");
		LoginActivity login = signIn("13800000005", "abc123");
		// The password is accepted, but the empty name sends the user to RegistLastActivity before
		// any login is recorded.
		assertFalse(StockApp.getInstance().isLoggedIn());
		Activity last = AppLauncher.follow(login);
		assertTrue(last instanceof RegistLastActivity);

		((TextView) last.findViewById(R.id.nickname)).setText("受邀股友");
		AppLauncher.tap(last.getWindow().getDecorView(), "完成");
		AppLauncher.settle(2000);
		assertEquals("受邀股友", server.store().user(1005).getString("name"));
		assertTrue(StockApp.getInstance().isLoggedIn());
		assertEquals("受邀股友", User.read(last).getName());
	}

	@Test
	public void emptyOrMalformedFieldsAreRefused() {
		assertEquals("请输入手机号", tip(signIn("", "abc123")));
		// Ten digits fail the number format. An empty password, digits only, or fewer than six
		// characters give the same password message. Through all of it the guest session never
		// gains a uid.
		assertEquals("请输入正确的手机号", tip(signIn("1380000000", "abc123")));
		assertEquals("密码必须是6位以上数字、字母组合", tip(signIn("13800000001", "")));
		assertEquals("密码必须是6位以上数字、字母组合", tip(signIn("13800000001", "123456")));
		assertEquals("密码必须是6位以上数字、字母组合", tip(signIn("13800000001", "ab12")));

		assertFalse(StockApp.getInstance().isLoggedIn());
		assertNull(server.store().session(StockApp.getInstance().getToken()).uid);
	}

	@Test
	public void thirdPartySignInLeavesUserSignedOut() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// WeChat is not installed: its entry is hidden, the others stay
		assertEquals(View.GONE, ((View) login.findViewById(R.id.login_wx).getParent()).getVisibility());
		// isShown is true only if the view and all its ancestors are visible.
		assertTrue(login.findViewById(R.id.login_qq).isShown());

		AppLauncher.tap(login.getWindow().getDecorView(), R.id.login_qq);
		AppLauncher.settle(500);
		// the "正在登录" progress closes again without a sign-in
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// The QQ tap opens the progress dialog and closes it again. Weibo does the same, and the
		// screen stays open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		AppLauncher.tap(login.getWindow().getDecorView(), R.id.login_weibo);
		AppLauncher.settle(500);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());

		// a renamed third-party account is refused by the server as well
		LoginUser user = new LoginUser();
		user.setPlatform("weibo");
		user.setUid("5566778899");
		user.setNickname("微博用户");
		user.setAvatar("");
		Intent intent = new Intent(login, RenameActivity.class).putExtra("user", user);
		// RenameActivity is opened directly with a Weibo LoginUser, and the server's answer is
		// read from the tip.
		RenameActivity rename = Robolectric.buildActivity(RenameActivity.class, intent).setup().get();
		((TextView) rename.findViewById(R.id.nickname)).setText("新昵称");
		AppLauncher.tap(rename.getWindow().getDecorView(), "确定");
		AppLauncher.settle(1000);
		assertEquals("不支持的登录方式", tip(rename));

		assertFalse(StockApp.getInstance().isLoggedIn());
		assertNull(User.read(login));
	}
}
