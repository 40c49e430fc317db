/*
 * Drives the financing-account screens with Robolectric against the test server, and reads results
 * back from the server's store (financing accounts, SMS codes) as well as from screen texts and
 * toasts. Each test first signs a member in through MeSupport.login and may preset the account
 * password in StockApp. It then builds a screen and calls AppLauncher.settle so replies land
 * before it taps with AppLauncher.tap and picks up the started screen with AppLauncher.follow. The
 * helpers at the top find a uid's account in the store, the latest SMS code of a type, and a
 * screen's or dialog's root, or they open CapitalActivity or CapWalletActivity already loaded.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.util.MoneyFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The financing account against the stand-in: the entry into CapitalActivity, the wallet and its
 * records, the account password (log in, set, reset), adding earnest and paying an order from the
 * wallet, which stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class CapitalTest extends BackendTest {

	/**
	 * Keys the account by the uid written as a decimal string. Tests put fields on the returned
	 * object to set server state, such as reset_due, and read it after a call to see what the
	 * server stored.
	 */
	static JSONObject account(int uid) {
		return server.store().financing.getJSONObject("accounts").getJSONObject(String.valueOf(uid));
	}

	static String lastCode(String type) {
		// Stays null when no code of the type has been sent, so a test typing it would enter
		// nothing.
		String code = null;
		// Walks every code in send order and overwrites the result on each match, so the last code
		// of the type wins; an earlier resend's code is never returned.
		for (JSONObject c : server.store().smsCodes) {
			if (type.equals(c.getString("type"))) {
				code = c.getString("code");
			}
		}
		return code;
	}

	static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** what the screen's next frames do: draws it, so a pager's scroll moves on */
	static void frame(Activity activity) {
		View root = root(activity);
		// The bitmap takes the root's current size, so the root must already be laid out; a zero
		// width or height makes Bitmap.createBitmap throw.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	static View dialog() {
		// Reads the dialog Robolectric last recorded as shown, so a caller must have opened one
		// first; with none shown there is no window to read.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** CapitalActivity for member 1001, whose account password the app keeps */
	static CapitalActivity openCapital() {
		MeSupport.login("13800000001", "abc123");
		// With a password preset, CapitalActivity opens directly, whereas a null password sends it
		// to CapLoginActivity, as capitalAsksForTheAccountPasswordAndChecksIt shows.
		StockApp.getInstance().setAccountPassword("cap123");
		CapitalActivity capital = Robolectric.buildActivity(CapitalActivity.class).setup().get();
		// Gives the screen's loads a second to come back, so callers can tap the rendered controls
		// at once.
		AppLauncher.settle(1000);
		return capital;
	}

	/** the wallet as the start command opens it: its cash, card and account loaded */
	static CapWalletActivity openWallet(String mobile, String password) {
		MeSupport.login(mobile, password);
		CapWalletActivity wallet = Robolectric.buildActivity(CapWalletActivity.class).setup().get();
		AppLauncher.settle(1000);
		return wallet;
	}

	/** the device's web engine: each page it is given loads, and its client hears so */
	@Implements(WebView.class)
	public static class PageLoadingWebView extends ShadowWebView {
		@Implementation
		@Override
		protected void loadUrl(String url) {
			// Each loadUrl reports a finished load to the page's client before the shadow records
			// the URL, so code that waits for the page to finish goes on.
			performSuccessfulPageLoadClientCallbacks();
			super.loadUrl(url);
		}
	}

	@Test
	@Config(shadows = PageLoadingWebView.class)
	public void entryLeadsToCapitalOnceItsPageIsLoaded() throws Exception {
		MeSupport.login("13800000001", "abc123");
		StockApp.getInstance().setAccountPassword("cap123");
		CapEntryActivity entry = Robolectric.buildActivity(CapEntryActivity.class).setup().get();
		AppLauncher.settle(1000);
		AppLauncher.tap(root(entry), "开始配资");
		Activity capital = AppLauncher.follow(entry);
		assertTrue(capital instanceof CapitalActivity);
		// The entry screen finishes once it starts CapitalActivity, so Back does not return to it.
		assertTrue(entry.isFinishing());
		AppLauncher.settle(1000);
		assertTrue(AppLauncher.texts(root(capital)).contains("我的钱包"));
	}

	@Test
	public void walletShowsBalanceCardAndRecords() throws Exception {
		CapWalletActivity wallet = openWallet("13800000001", "abc123");
		List<String> shown = AppLauncher.texts(root(wallet));
		// The expected text goes through MoneyFormat, the same formatting the screen uses, so the
		// check does not depend on decimal places.
		assertTrue(shown.toString(), shown.contains(MoneyFormat.format(12000.5f)));
		assertTrue(shown.toString(), shown.contains("工商银行") && shown.contains("尾号3445"));
		// With a card bound, the bind prompt is absent.
		assertFalse(shown.contains("绑定银行卡"));
		assertEquals("王建国", StockApp.getInstance().getCapAccount().getFullName());

		AppLauncher.tap(root(wallet), "更多");
		// 更多 opens a dialog, and its 钱包记录 item starts the history screen.
		AppLauncher.tap(dialog(), "钱包记录");
		WalletHistoryActivity history = (WalletHistoryActivity) AppLauncher.follow(wallet);
		AppLauncher.settle(1000);
		// the latest month first: its section row and its two records
		assertEquals(3, history.historyAdapter.getCount());
		assertTrue(AppLauncher.texts(root(history)).contains("-1200.00"));
	}

	@Test
	public void walletPaysTheUnfinishedFinanceOrderByCardItStaysUnpaidAndCanBeCancelled() throws Exception {
		// Member 1003's wallet carries an unfinished order, and the row labelled 未完成,待支付 opens its
		// detail.
		CapWalletActivity wallet = openWallet("13800000003", "abc123");
		AppLauncher.tap(root(wallet), "未完成,待支付");
		CapFinanceDetailActivity detail = (CapFinanceDetailActivity) AppLauncher.follow(wallet);
		AppLauncher.settle(1000);
		List<String> shown = AppLauncher.texts(root(detail));
		assertTrue(shown.toString(), shown.contains(MoneyFormat.format(10100)) && shown.contains(MoneyFormat.format(40000)));
		// the panels of the other modes stay hidden
		assertNull(AppLauncher.find(root(detail), "确认支付"));

		AppLauncher.tap(root(detail), "去支付");
		PayActivity pay = (PayActivity) AppLauncher.follow(detail);
		shown = AppLauncher.texts(root(pay));
		assertTrue(shown.toString(), shown.contains("建设银行 储蓄卡 (尾号6789)"));
		// 完成 is absent before any payment is tried.
		assertNull(AppLauncher.find(root(pay), "完成"));
		AppLauncher.tap(root(pay), "确认支付");
		AppLauncher.settle(1000);
		CapPayCheckPhoneActivity check = (CapPayCheckPhoneActivity) AppLauncher.follow(pay);
		AppLauncher.settle(1000);
		assertTrue(AppLauncher.texts(root(check)).contains("银行卡支付需要短信确认，验证码已发送到13800000003,请按提示操作。"));
		((EditText) check.findViewById(R.id.pay_phone_edit)).setText(lastCode("pay"));
		AppLauncher.tap(root(check), "确认支付");
		AppLauncher.settle(1000);
		// The server refuses to mark the order paid, and the toast names its trade id.
		assertEquals("支付未完成，订单F1765900000仍待支付", ShadowToast.getTextOfLatestToast());
		assertEquals("unpaid", account(1003).getJSONArray("orders").getJSONObject(0).getString("status"));

		// the order, still unpaid, can be cancelled from the wallet
		wallet = Robolectric.buildActivity(CapWalletActivity.class).setup().get();
		AppLauncher.settle(1000);
		AppLauncher.tap(root(wallet), "未完成,待支付");
		detail = (CapFinanceDetailActivity) AppLauncher.follow(wallet);
		AppLauncher.settle(1000);
		AppLauncher.tap(root(detail), "取消订单");
		AppLauncher.settle(1000);
		assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
		assertEquals("cancelled", account(1003).getJSONArray("orders").getJSONObject(0).getString("status"));
	}

	@Test
	public void capitalAsksForTheAccountPasswordAndChecksIt() throws Exception {
		MeSupport.login("13800000001", "abc123");
		// A null password makes CapitalActivity start the password prompt.
		StockApp.getInstance().setAccountPassword(null);
		CapitalActivity capital = Robolectric.buildActivity(CapitalActivity.class).setup().get();
		AppLauncher.settle(1000);
		Activity top = AppLauncher.follow(capital);
		assertTrue(top instanceof CapLoginActivity);
		CapLoginActivity login = (CapLoginActivity) top;

		AppLauncher.tap(root(login), "确定");
		// The toast is asserted without a settle, so the empty check runs in the app before any
		// request.
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.etPsd)).setText("wrong1");
		AppLauncher.tap(root(login), "确定");
		AppLauncher.settle(1000);
		assertEquals("密码错误，您还可以输入4次", ShadowToast.getTextOfLatestToast());
		// A refused password leaves the capital session unset.
		assertNull(StockApp.getInstance().getCapSession());

		((EditText) login.findViewById(R.id.etPsd)).setText("cap123");
		AppLauncher.tap(root(login), "确定");
		AppLauncher.settle(1000);
		// On success the entered password becomes the capital session.
		assertEquals("cap123", StockApp.getInstance().getCapSession());
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordsCountOnWhenThePromptOpensAgain() throws Exception {
		MeSupport.login("13800000001", "abc123");
		StockApp.getInstance().setAccountPassword(null);
		// Each round opens a fresh prompt, yet the refusal count carries over: round 3 expects 5 -
		// 3 = 2 tries left, and round 5 gets the lockout dialog instead of a toast.
		for (int i = 1; i <= 5; i++) {
			CapitalActivity capital = Robolectric.buildActivity(CapitalActivity.class).setup().get();
			AppLauncher.settle(1000);
			CapLoginActivity login = (CapLoginActivity) AppLauncher.follow(capital);
			((EditText) login.findViewById(R.id.etPsd)).setText("wrong" + i);
			AppLauncher.tap(root(login), "确定");
			AppLauncher.settle(1000);
			if (i < 5) {
				assertEquals("密码错误，您还可以输入" + (5 - i) + "次", ShadowToast.getTextOfLatestToast());
				// Back closes this prompt, so the next round's CapitalActivity opens a new one.
				AppLauncher.tap(root(login), R.id.back);
				assertTrue(login.isFinishing());
			} else {
				assertTrue(AppLauncher.texts(dialog()).contains("密码输入错误次数过多，请10分钟后再试"));
			}
		}
	}

	@Test
	public void aResetCodeCanBeAskedForAgainAfterLeavingToReadIt() throws Exception {
		MeSupport.login("13800000003", "abc123");
		// The flag is set in the store before CapitalActivity loads, so the screen leads to the
		// reset screen.
		account(1003).put("reset_due", true);
		Robolectric.buildActivity(CapitalActivity.class).setup();
		AppLauncher.settle(1000);
		// The started intent is taken from the application and driven through a controller, so the
		// reset screen's lifecycle can be stepped by hand.
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<CapPsdResetActivity> reset = Robolectric.buildActivity(CapPsdResetActivity.class, next).setup();
		AppLauncher.tap(root(reset.get()), "获取验证码");
		AppLauncher.settle(1000);
		// the member reads the SMS in another app and comes back
		reset.pause().stop().restart().resume();
		// Only after 61 seconds of main-looper time does the test tap 重新获取, so that label must be
		// what the screen shows by then.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// The code count is taken just before the resend, so exactly one new code proves the
		// request went out.
		int sent = server.store().smsCodes.size();
		AppLauncher.tap(root(reset.get()), "重新获取");
		AppLauncher.settle(1000);
		assertEquals(sent + 1, server.store().smsCodes.size());
	}

	@Test
	public void aMemberWithoutPasswordSetsOneFromCapital() throws Exception {
		MeSupport.login("13800000002", "abc123");
		// Member 1002 has no account password, so CapitalActivity leads to the set screen.
		CapitalActivity capital = Robolectric.buildActivity(CapitalActivity.class).setup().get();
		AppLauncher.settle(1000);
		CapPasswordSetActivity set = (CapPasswordSetActivity) AppLauncher.follow(capital);
		EditText first = (EditText) set.findViewById(R.id.etPsd1);
		EditText second = (EditText) set.findViewById(R.id.etPsd2);
		// Each row holds the first entry, the second entry and the toast expected; no settle
		// follows the taps, so all three checks run in the app.
		String[][] wrong = {{"", "", "密码不能为空"}, {"abc123", "abc124", "两次密码输入不一致"},
				{"123456", "123456", "密码必须是6位以上数字、字符组合"}};
		for (String[] w : wrong) {
			first.setText(w[0]);
			second.setText(w[1]);
			AppLauncher.tap(root(set), "提交");
			assertEquals(w[2], ShadowToast.getTextOfLatestToast());
		}
		// After the three refusals the server still holds the empty password.
		assertEquals("", account(1002).getString("account_passwd"));

		first.setText("pass88");
		second.setText("pass88");
		AppLauncher.tap(root(set), "提交");
		AppLauncher.settle(1000);
		assertEquals("pass88", account(1002).getString("account_passwd"));
		// the new password signs the member in
		assertEquals("pass88", StockApp.getInstance().getCapSession());
		assertTrue(set.isFinishing());
	}

	@Test
	public void aDueResetOpensFromCapitalAndNeedsTheSmsCode() throws Exception {
		MeSupport.login("13800000003", "abc123");
		account(1003).put("reset_due", true);
		CapitalActivity capital = Robolectric.buildActivity(CapitalActivity.class).setup().get();
		AppLauncher.settle(1000);
		CapPsdResetActivity reset = (CapPsdResetActivity) AppLauncher.follow(capital);
		assertTrue(AppLauncher.texts(root(reset)).contains("验证码将发送至手机13800000003"));
		AppLauncher.tap(root(reset), "获取验证码");
		AppLauncher.settle(1000);
		((EditText) reset.findViewById(R.id.etPsd1)).setText("new123");
		((EditText) reset.findViewById(R.id.etPsd2)).setText("new123");
		((EditText) reset.findViewById(R.id.etVerCode)).setText("000000".equals(lastCode("capreset")) ? "111111" : "000000");
		AppLauncher.tap(root(reset), "完成");
		AppLauncher.settle(1000);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A wrong code keeps the screen open for another try.
		assertFalse(reset.isFinishing());

		((EditText) reset.findViewById(R.id.etVerCode)).setText(lastCode("capreset"));
		AppLauncher.tap(root(reset), "完成");
		AppLauncher.settle(1000);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("new123", account(1003).getString("account_passwd"));
	}

	@Test
	public void addMoneyChecksTheRangeAndThePaymentStaysUnpaid() throws Exception {
		CapitalActivity capital = openCapital();
		AppLauncher.tap(root(capital), "追加保证金");
		AppLauncher.settle(1000);
		// The pay button is looked up inside the supply fragment's own view, which shows after
		// 追加保证金 is tapped.
		AppLauncher.tap(capital.supplyFragment.getView(), R.id.bt_action);
		CapAddMoneyActivity add = (CapAddMoneyActivity) AppLauncher.follow(capital);
		AppLauncher.settle(1000);
		EditText amount = (EditText) add.findViewById(R.id.et_add_money);
		assertEquals("范围为100-9500", amount.getHint().toString());
		AppLauncher.tap(root(add), "去支付");
		assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
		// 50 lies below the hinted lower bound of 100, so the amount is refused in the app.
		amount.setText("50");
		AppLauncher.tap(root(add), "去支付");
		assertEquals("输入金额不正确", ShadowToast.getTextOfLatestToast());

		amount.setText("1000");
		AppLauncher.tap(root(add), "去支付");
		AppLauncher.settle(1000);
		// The order is created unpaid on the server, with a receivable of 1000, before the pay
		// screen opens.
		JSONObject order = account(1001).getJSONArray("orders").getJSONObject(0);
		assertEquals("unpaid", order.getString("status"));
		assertEquals(1000, order.getDoubleValue("receivable"), 0.001);
		PayActivity pay = (PayActivity) AppLauncher.follow(add);
		assertTrue(AppLauncher.texts(root(pay)).contains("合计支付" + MoneyFormat.format(1000) + "元"));

		AppLauncher.tap(root(pay), "确认支付");
		AppLauncher.settle(1000);
		CapPayCheckPhoneActivity check = (CapPayCheckPhoneActivity) AppLauncher.follow(pay);
		AppLauncher.settle(1000);
		EditText code = (EditText) check.findViewById(R.id.pay_phone_edit);
		// The same trick as in the reset test yields a code that cannot match the one sent.
		code.setText("000000".equals(lastCode("pay")) ? "111111" : "000000");
		AppLauncher.tap(root(check), "确认支付");
		AppLauncher.settle(1000);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		code.setText(lastCode("pay"));
		AppLauncher.tap(root(check), "确认支付");
		AppLauncher.settle(1000);
		assertEquals("支付未完成，订单" + order.getString("trade_id") + "仍待支付", ShadowToast.getTextOfLatestToast());
		assertEquals("unpaid", order.getString("status"));
		// The check screen stays open after the refusal.
		assertFalse(check.isFinishing());

		// the unpaid order is resumed from 追加保证金 and goes on to be paid
		capital = Robolectric.buildActivity(CapitalActivity.class).setup().get();
		AppLauncher.settle(1000);
		AppLauncher.tap(root(capital), "追加保证金");
		AppLauncher.settle(1000);
		AppLauncher.tap(capital.supplyFragment.getView(), R.id.bt_action);
		add = (CapAddMoneyActivity) AppLauncher.follow(capital);
		AppLauncher.settle(1000);
		// An unpaid order makes the add-money screen offer 继续支付, which reopens payment for the
		// same 1000.
		AppLauncher.tap(root(add), "继续支付");
		pay = (PayActivity) AppLauncher.follow(add);
		assertTrue(AppLauncher.texts(root(pay)).contains("合计支付" + MoneyFormat.format(1000) + "元"));
	}
}
