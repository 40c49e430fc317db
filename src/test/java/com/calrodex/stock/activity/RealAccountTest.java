/*
 * Robolectric tests that drive binding a broker account, the safety and trade passwords, broker
 * login pages, real-account queries and holdings, broker management and account opening, then
 * check both the screens and the server store's "real" data: each account's uid, trade_pass and
 * session, the logins list, the switches and the codes sent. Because the store is shared, tests
 * set the state they need first: some clear uid and trade_pass, while signedIn and bound write the
 * bound state straight into the store and the app without going through the screens. The helpers
 * retry taps because the tab bar and the query rows drop taps within 800 ms of the last one they
 * took, and shows polls for a word. Tests that change StockApp.debugMode set it back to false
 * before they end.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.ActualFragmentParams;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.view.CapPasswordView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Binding a broker account and signing in to it (safety password, broker login page, trade password), the
 * real account's queries and holdings, managing brokers and opening accounts, and leaving real trading.
 */
@RunWith(RobolectricTestRunner.class)
public class RealAccountTest extends BackendTest {

	/**
	 * Linear scan of the accounts array; returns null when no account has the id, so a chained put
	 * would throw NullPointerException.
	 */
	static JSONObject account(String id) {
		for (Object o : server.store().real.getJSONArray("accounts")) {
			if (((JSONObject) o).getString("real_account_id").equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/**
	 * comp_id 11 with identification "XSD"; saveBrokerName("XSD") in other tests and the saved
	 * broker name checked after a tap refer to the same value.
	 */
	static Broker broker() {
		Broker b = new Broker();
		b.comp_id = 11;
		b.broker_name = "示例证券";
		b.identification = "XSD";
		return b;
	}

	static ActualBindBrokerActivity bindScreen() {
		Intent i = new Intent(StockApp.getInstance(), ActualBindBrokerActivity.class);
		i.putExtra("type", 1);
		i.putExtra("broker", broker());
		// Built as a screen of its own, with no parent activity, for tests that only need the bind
		// form.
		return Robolectric.buildActivity(ActualBindBrokerActivity.class, i).setup().get();
	}

	static void bind(ActualBindBrokerActivity a, String account, String password) {
		((EditText) a.findViewById(R.id.account_number)).setText(account);
		((EditText) a.findViewById(R.id.account_password)).setText(password);
		// Taps the 下一步 button by its text and gives the bind request 2000 ms to answer.
		AppLauncher.tap(a.getWindow().getDecorView(), "下一步");
		AppLauncher.settle(2000);
	}

	/** MainActivity on its 交易 tab, the real trading page shown */
	public static MainActivity tradeTab() {
		MainActivity main = MeSupport.openMain().get();
		// the tab bar drops taps within 800 ms of its last taken one, which may be another test's
		for (int k = 0; k < 20 && AppLauncher.find(main.getWindow().getDecorView(), "模拟交易") == null; k++) {
			AppLauncher.settle(250);
			AppLauncher.tap(main.findViewById(R.id.rb_trade));
			AppLauncher.settle(250);
		}
		return main;
	}

	/** what the screen shows once it shows word */
	static List<String> shows(View root, String word) {
		// Polls at most 20 × 500 ms = 10 s and returns the last texts even if the word never
		// appears, so callers still assert on it.
		List<String> shown = AppLauncher.texts(root);
		for (int k = 0; k < 20 && !shown.contains(word); k++) {
			AppLauncher.settle(500);
			shown = AppLauncher.texts(root);
		}
		return shown;
	}

	@Test
	public void bindingABrokerFromTheTradeTab() throws Exception {
		MeSupport.login("13800000001", "abc123");
		// not bound yet (other tests of this class bind it)
		account("880001").put("uid", null);
		account("880001").put("trade_pass", null);
		MainActivity main = tradeTab();
		View root = main.getWindow().getDecorView();
		assertTrue(shows(root, "示例证券").toString(), AppLauncher.texts(root).contains("示例证券"));
		AppLauncher.tap(root, "示例证券");
		Activity bind = AppLauncher.follow(main);
		assertTrue(String.valueOf(bind), bind instanceof ActualBindBrokerActivity);
		((EditText) bind.findViewById(R.id.account_number)).setText("310000001");
		((EditText) bind.findViewById(R.id.account_password)).setText("888888");
		AppLauncher.tap(bind.getWindow().getDecorView(), "下一步");
		AppLauncher.settle(2000);

		Activity next = AppLauncher.follow(bind);
		assertTrue(String.valueOf(next), next instanceof ActualPassWordActivity);
		View pass = next.getWindow().getDecorView();
		assertEquals("设置安全密码", AppLauncher.texts(pass).get(0));
		// The same six digits are entered twice with a settle after each, and the store's
		// trade_pass is later checked to equal them.
		CapPasswordView password = (CapPasswordView) next.findViewById(R.id.password);
		password.setText("135790");
		AppLauncher.settle(200);
		password.setText("135790");
		AppLauncher.settle(200);
		AppLauncher.tap(pass, "完成");
		AppLauncher.settle(3000);
		// The success dialog is the latest one shown; tapping 知道了 closes it.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(AppLauncher.texts(dialog).toString(), AppLauncher.texts(dialog).contains("安全密码设置成功"));
		AppLauncher.tap(dialog, "知道了");

		assertTrue(next.isFinishing());
		JSONObject a = account("880001");
		assertEquals("135790", a.getString("trade_pass"));
		// The store's session is the app's current token, and the app keeps the real account id it
		// was bound to.
		assertEquals(StockApp.getInstance().getToken(), a.getString("session"));
		assertEquals("880001", StockApp.getInstance().getRealAccountId());
		assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(next).getResultCode());
	}

	/** after 管理 → 证券账户管理, choosing the bound broker again shows its account; the banner opens account opening */
	@Test
	public void theBoundBrokerChosenAgainShowsItsAccount() throws Exception {
		signedIn();
		// With the broker name saved, the trade tab shows the bound account's assets rather than
		// the broker list.
		StockApp.getInstance().saveBrokerName("XSD");
		MainActivity main = tradeTab();
		View root = main.getWindow().getDecorView();
		assertTrue(shows(root, "总资产").toString(), AppLauncher.texts(root).contains("总资产"));
		AppLauncher.tap(root, "管理");
		AppLauncher.settle(200);
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "证券账户管理");
		AppLauncher.settle(1500);
		List<String> shown = shows(root, "已选");
		// After 证券账户管理 the page shows the broker choice, so 总资产 is gone.
		assertFalse(shown.toString(), shown.contains("总资产"));

		AppLauncher.tap(root, R.id.actual_manager_banner);
		// getNextStartedActivity takes the intent started by the banner; only its "channel" extra
		// is checked.
		Intent opening = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("gncg", opening.getStringExtra("channel"));

		AppLauncher.tap(root, "示例证券");
		AppLauncher.settle(1500);
		assertTrue(shows(root, "总资产").toString(), AppLauncher.texts(root).contains("总资产"));
	}

	@Test
	public void wrongLoginOrSafetyPasswordIsRefused() {
		MeSupport.login("13800000001", "abc123");
		account("880001").put("uid", null);
		// The store's account takes password 888888, so 000000 is refused and uid stays null.
		bind(bindScreen(), "310000001", "000000");
		assertEquals("资金账号或交易密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(account("880001").getInteger("uid"));

		JSONObject a = account("880001");
		// Bound and with a safety password, but no session, so only a correct safety password
		// would open one.
		a.put("uid", 1001);
		a.put("trade_pass", "135790");
		a.put("session", null);
		StockApp.getInstance().saveRealAccountId("880001");
		Intent i = new Intent(StockApp.getInstance(), ActualPassWordActivity.class);
		i.putExtra("type", 3);
		i.putExtra("broker", broker());
		ActualPassWordActivity verify = Robolectric.buildActivity(ActualPassWordActivity.class, i).setup().get();
		((CapPasswordView) verify.findViewById(R.id.password)).setText("246801");
		AppLauncher.settle(2000);
		assertNull(a.getString("session"));
		assertTrue(verify.dialog != null && verify.dialog.isShowing());
	}

	static void signedIn() {
		MeSupport.login("13800000001", "abc123");
		bound();
	}

	/** account 880001 bound to member 1001 with a trade session on this token, as binding leaves it */
	static void bound() {
		JSONObject a = account("880001");
		a.put("uid", 1001);
		a.put("trade_pass", "135790");
		a.put("session", StockApp.getInstance().getToken());
		StockApp.getInstance().saveRealAccountId("880001");
		// the verified safety password leaves the real session open
		StockApp.debugMode = false;
	}

	/** taps until the app starts a screen (the query rows drop taps within 800 ms of the last one), then follows it */
	static Activity tap(Activity from, View v) throws Exception {
		// At most 8 taps 250 ms apart; peekNextStartedActivity leaves the intent queued for follow
		// to pick up.
		for (int k = 0; k < 8 && Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; k++) {
			AppLauncher.tap(v);
			AppLauncher.settle(250);
		}
		return AppLauncher.follow(from);
	}

	static View shown(Activity a, int id) {
		return RealTradeTest.find(a.getWindow().getDecorView(), id, 0);
	}

	/**
	 * The last URL loaded into the WebView with id wv on that screen.
	 */
	static String loaded(Activity web) {
		return Shadows.shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl();
	}

	@Test
	public void entrustsAndDealsOfTheAccountShow() throws Exception {
		signedIn();
		ActualMainActivity main = Robolectric.buildActivity(ActualMainActivity.class).setup().get();
		AppLauncher.settle(1000);
		RealTradeTest.page(main, "查询");
		ActualEntrustActivity entrusts = (ActualEntrustActivity) tap(main, shown(main, R.id.today_entrust));
		AppLauncher.settle(2000);
		List<String> shown = AppLauncher.texts(entrusts.getWindow().getDecorView());
		// The store holds three entrusts for the account; the list shows each with its name and
		// code.
		assertEquals(shown.toString(), 3, entrusts.adapter.getCount());
		assertTrue(shown.toString(), shown.contains("委托查询"));
		assertTrue(shown.toString(), shown.contains("招商银行 600036"));
		assertTrue(shown.toString(), shown.contains("五粮液 000858"));
		AppLauncher.tap(entrusts.getWindow().getDecorView(), "招商银行 600036");
		shown = AppLauncher.texts(AppLauncher.follow(entrusts).getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("招商银行 600036", "31.90元", "1000股", "已成")));

		// Waits past the 800 ms window before tapping the deals row.
		AppLauncher.settle(1000);
		ActualBarginActivity deals = (ActualBarginActivity) tap(main, shown(main, R.id.today_bargin));
		AppLauncher.settle(2000);
		assertEquals(3, deals.adapter.getCount());
	}

	/** buying from a stock: no broker yet, so the broker list; once bound, the buy page with the stock */
	@Test
	public void realBuyAsksForABrokerFirst() throws Exception {
		MeSupport.login("13800000001", "abc123");
		ActualFragmentParams params = new ActualFragmentParams(ActualFragmentParams.FRAGMENT_TRADE);
		params.code = "600036";
		params.stockName = "招商银行";
		ActivityController<ActualFragmentManagerActivity> controller = Robolectric.buildActivity(ActualFragmentManagerActivity.class,
				new Intent(StockApp.getInstance(), ActualFragmentManagerActivity.class).putExtra("params", params)).setup();
		AppLauncher.settle(1500);
		ActualFragmentManagerActivity host = controller.get();
		AppLauncher.tap(host.getWindow().getDecorView(), "示例证券");
		Activity bind = AppLauncher.follow(host);
		assertTrue(String.valueOf(bind), bind instanceof ActualBindBrokerActivity);
		// Tapping the broker saves its identification as the app's broker name.
		assertEquals("XSD", StockApp.getInstance().getBrokerName());

		bound();
		// After bound() writes the account, pausing and resuming runs the host's resume path
		// again, which now shows the buy page for the stock.
		controller.pause().resume();
		AppLauncher.settle(1500);
		List<String> shown = AppLauncher.texts(host.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("招商银行 (600036)"));
	}

	/** the account's assets at the stand-in's prices; a holding's row opens its detail and the stock's deals */
	@Test
	public void accountShowsAssetsAndHoldingDetail() throws Exception {
		signedIn();
		ActualMainActivity main = Robolectric.buildActivity(ActualMainActivity.class).setup().get();
		AppLauncher.settle(2000);
		// Market value is the sum of store price × amount over the positions; for example one
		// position of 2000 at 31.90 gives "63800.00", and total assets add the account's cash to
		// it.
		double market = 0;
		for (Object o : account("880001").getJSONArray("positions")) {
			JSONObject p = (JSONObject) o;
			market += server.store().stock(p.getString("stock_code")).getDoubleValue("price") * p.getIntValue("amount");
		}
		List<String> assets = AppLauncher.texts(main.getWindow().getDecorView());
		assertTrue(assets.toString(), assets.containsAll(Arrays.asList(String.format("%.2f", market),
				String.format("%.2f", account("880001").getDoubleValue("cash") + market), "招商银行 600036")));

		RealTradeTest.page(main, "持仓");
		AppLauncher.tap(shown(main, R.id.holdamount));
		Activity detail = AppLauncher.follow(main);
		AppLauncher.settle(2000);
		List<String> shown = AppLauncher.texts(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("招商银行(600036)"));
		assertTrue(shown.toString(), shown.toString().contains("2000股"));
		// The holding's detail lists three deals for the stock.
		assertEquals(3, ((ListView) detail.findViewById(R.id.list)).getCount());
	}

	/** the login history: a row deleted, a broker's web login added (recordLogin) and its page loaded */
	@Test
	public void brokerLoginsAreListedDeletedAndAdded() throws Exception {
		MeSupport.login("13800000001", "abc123");
		SecurityManageActivity manage = Robolectric.buildActivity(SecurityManageActivity.class).setup().get();
		AppLauncher.settle(1500);
		assertEquals(2, manage.adapter.getCount());
		assertTrue(AppLauncher.texts(manage.getWindow().getDecorView()).contains("资金账号:320000002"));
		String kept = manage.adapter.getBroker(1).broker_name;
		ListView list = (ListView) manage.findViewById(R.id.list);
		// Calls the long-click listener directly on position 0 with no view; the dialog it opens
		// offers 删除.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		AppLauncher.settle(1500);
		assertEquals(1, manage.adapter.getCount());
		// Deleting row 0 moves the former row 1 to the front.
		assertEquals(kept, manage.adapter.getBroker(0).broker_name);

		AppLauncher.tap(manage.getWindow().getDecorView(), "添加证券账户");
		SecurityActivity add = (SecurityActivity) AppLauncher.follow(manage);
		AppLauncher.settle(1500);
		assertEquals(3, add.adapter.getCount());
		AppLauncher.tap(add.getWindow().getDecorView(), "远航证券");
		AppLauncher.settle(1000);
		// The broker's login page URL is what the next screen's WebView loaded.
		assertEquals("https://m.yuanhang-sec.cn/trade/login", loaded(AppLauncher.follow(add)));
		// The newest login is first in the store's logins; it carries the broker's comp_id 13 and
		// member uid 1001.
		JSONObject last = server.store().real.getJSONArray("logins").getJSONObject(0);
		assertEquals(13, last.getIntValue("comp_id"));
		assertEquals(1001, last.getIntValue("uid"));
	}

	/** a protocol broker's login page signs in to the account and opens the real account */
	@Test
	public void brokerAccountLogsInOnItsLoginPage() throws Exception {
		MeSupport.login("13800000001", "abc123");
		SecurityActivity add = Robolectric.buildActivity(SecurityActivity.class).setup().get();
		AppLauncher.settle(1500);
		AppLauncher.tap(add.getWindow().getDecorView(), "样本证券");
		ActualLoginActivity login = (ActualLoginActivity) AppLauncher.follow(add);
		((EditText) login.findViewById(R.id.firm_account)).setText("320000002");
		((EditText) login.findViewById(R.id.firm_password)).setText("666666");
		AppLauncher.tap(login.getWindow().getDecorView(), "登录");
		AppLauncher.settle(2000);

		// A correct login opens the real account screen and saves the account id and the broker's
		// comp_id 12 in the app's preferences.
		assertTrue(AppLauncher.follow(login) instanceof ActualMainActivity);
		assertEquals("880002", StockApp.getInstance().getRealAccountId());
		assertEquals(12, StockApp.getInstance().getPrefs().getInt("firm_comp_id", 0));
		assertEquals(StockApp.getInstance().getToken(), account("880002").getString("session"));

		// the trade password screen after it shows the account signed in with, and signs in again
		account("880002").put("session", null);
		TradePassActivity pass = Robolectric.buildActivity(TradePassActivity.class).setup().get();
		assertTrue(AppLauncher.texts(pass.getWindow().getDecorView()).toString(),
				AppLauncher.texts(pass.getWindow().getDecorView()).containsAll(Arrays.asList("样本证券", "320000002")));
		((EditText) pass.findViewById(R.id.firm_password)).setText("666666");
		AppLauncher.tap(pass.getWindow().getDecorView(), "登录");
		AppLauncher.settle(1500);
		assertTrue(pass.isFinishing());
		assertEquals(StockApp.getInstance().getToken(), account("880002").getString("session"));
	}

	/** the stored broker's trade password: a wrong one refused, the hotline on forgetting, the right one signs in */
	@Test
	public void tradePasswordSignsInAgain() {
		MeSupport.login("13800000001", "abc123");
		// commit writes the preferences synchronously, so the screen reads them during setup.
		StockApp.getInstance().getPrefs().edit().putString("firm_name", "样本证券").putInt("firm_comp_id", 12)
				.putString("firm_account_id", "320000002").commit();
		TradePassActivity pass = Robolectric.buildActivity(TradePassActivity.class).setup().get();
		EditText password = (EditText) pass.findViewById(R.id.firm_password);
		password.setText("123456");
		AppLauncher.tap(pass.getWindow().getDecorView(), "登录");
		AppLauncher.settle(1500);
		assertEquals("资金账号或交易密码错误", ShadowToast.getTextOfLatestToast());
		// A wrong password shows the error toast and keeps the screen open for another try.
		assertFalse(pass.isFinishing());

		AppLauncher.tap(pass.getWindow().getDecorView(), "忘记密码？");
		AppLauncher.settle(1500);
		// The dialog's text is checked for the broker's hotline number.
		assertTrue(AppLauncher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("95399"));

		password.setText("666666");
		AppLauncher.tap(pass.getWindow().getDecorView(), "登录");
		AppLauncher.settle(1500);
		assertTrue(pass.isFinishing());
		assertEquals("880002", StockApp.getInstance().getRealAccountId());
		assertEquals(StockApp.getInstance().getToken(), account("880002").getString("session"));
	}

	/** the manager list's last row opens account opening; an html broker's page is loaded */
	@Test
	public void accountOpeningLoadsTheBrokersPage() throws Exception {
		MeSupport.login("13800000001", "abc123");
		ActualFragmentParams params = new ActualFragmentParams(ActualFragmentParams.FRAGMENT_ACTUAL_TRADE_MANAGER);
		params.title = "实盘开户";
		Intent i = new Intent(StockApp.getInstance(), ActualFragmentManagerActivity.class).putExtra("params", params);
		ActualFragmentManagerActivity host = Robolectric.buildActivity(ActualFragmentManagerActivity.class, i).setup().get();
		AppLauncher.settle(1500);
		ListView brokers = ((PullToRefreshListView) host.findViewById(R.id.pull_layout)).getRefreshableView();
		// the banner header, three brokers, then the account-opening row
		assertEquals(5, brokers.getCount());
		AppLauncher.tap(host.getWindow().getDecorView(), "选择更多券商开户");
		ActualTradeManageActivity manage = (ActualTradeManageActivity) AppLauncher.follow(host);
		AppLauncher.settle(1500);
		AppLauncher.tap(manage.getWindow().getDecorView(), "样本证券");
		// Choosing a broker closes the manage screen and opens its account-opening page.
		assertTrue(manage.isFinishing());
		assertEquals("https://kaihu.sample-sec.cn/open", loaded(AppLauncher.follow(manage)));
	}

	@Test
	public void brokerTradePageIsLoaded() {
		ActualFragmentParams params = new ActualFragmentParams(ActualFragmentParams.FRAGMENT_ACTUAL_TRADE_WEB);
		params.title = "示例证券";
		params.setUrl(ActualFragmentParams.XSD_URL);
		Intent i = new Intent(StockApp.getInstance(), ActualFragmentManagerActivity.class).putExtra("params", params);
		ActualFragmentManagerActivity host = Robolectric.buildActivity(ActualFragmentManagerActivity.class, i).setup().get();
		// Checked right after setup with no settle, so the page is loaded while the screen is
		// created.
		assertEquals(ActualFragmentParams.XSD_URL, loaded(host));
	}

	/** the phone check before opening an account: the number checked, a code sent, then the broker's page */
	@Test
	public void phoneIsCheckedBeforeOpeningAnAccount() throws Exception {
		MeSupport.login("13800000001", "abc123");
		Broker broker = broker();
		broker.comp_id = 12;
		broker.kaihu_type = "html";
		broker.kaihu_url = "https://kaihu.sample-sec.cn/open";
		// the broker's web login is switched off (switch type 2)
		server.store().real.getJSONObject("switches").put("2", 0);
		ActualTradeManualActivity manual = Robolectric.buildActivity(ActualTradeManualActivity.class,
				new Intent(StockApp.getInstance(), ActualTradeManualActivity.class).putExtra("broker", broker)).setup().get();
		AppLauncher.settle(1000);
		// With switch 2 off, the login section is not shown.
		assertFalse(manual.loginLayout.isShown());
		server.store().real.getJSONObject("switches").put("2", 1);
		AppLauncher.tap(manual.getWindow().getDecorView(), "手机开户");
		// The 手机开户 tap's intent is taken from the manual screen and used to build the check screen
		// here.
		Intent next = Shadows.shadowOf(manual).getNextStartedActivity();
		ActivityController<ActualTradeCheckPhoneActivity> controller = Robolectric.buildActivity(ActualTradeCheckPhoneActivity.class, next).setup();
		ActualTradeCheckPhoneActivity check = controller.get();
		EditText phone = (EditText) check.findViewById(R.id.et_phone);
		// An empty and a seven-digit number are refused with these toasts; no settle is needed, so
		// the check is made at the tap itself.
		String[][] wrong = {{"", "手机号不能为空"}, {"1380000", "手机号不正确"}};
		for (String[] w : wrong) {
			phone.setText(w[0]);
			AppLauncher.tap(check.getWindow().getDecorView(), "获取验证码");
			assertEquals(w[1], ShadowToast.getTextOfLatestToast());
		}
		phone.setText("13900001111");
		AppLauncher.tap(check.getWindow().getDecorView(), "获取验证码");
		AppLauncher.settle(1500);
		// A sent code is recorded in the store under the phone number, and the send button is then
		// disabled.
		assertTrue(server.store().real.getJSONObject("codes").containsKey("13900001111"));
		assertFalse(check.authCodeButton.isEnabled());

		((EditText) check.findViewById(R.id.et_auth_code)).setText("123456");
		AppLauncher.tap(check.getWindow().getDecorView(), "下一步");
		assertEquals("https://kaihu.sample-sec.cn/open", loaded(AppLauncher.follow(check)));
		controller.destroy();
	}

	/** leaving the safety password unverified closes the open trade screens (their exit receiver) */
	@Test
	public void leavingTheSafetyPasswordClosesTheTradeScreens() {
		signedIn();
		StockIPOMatchActivity ipo = Robolectric.buildActivity(StockIPOMatchActivity.class).setup().get();
		Intent i = new Intent(StockApp.getInstance(), ActualPassWordActivity.class).putExtra("type", 3).putExtra("broker", broker());
		ActualPassWordActivity verify = Robolectric.buildActivity(ActualPassWordActivity.class, i).setup().get();
		// Pressing back on the safety password check sends the exit to the trade screens, so the
		// IPO screen closes.
		verify.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppLauncher.settle(500);
		assertTrue(ipo.isFinishing());
		StockApp.debugMode = false;
	}

	/** 退出实盘登录 on the trade tab ends the trade session at the stand-in */
	@Test
	public void leavingRealTradingEndsTheTradeSession() {
		signedIn();
		StockApp.getInstance().saveBrokerName("XSD");
		StockApp.debugMode = false;
		MainActivity main = MeSupport.openMain().get();
		// the tab bar drops taps within 800 ms of its last taken one: tap again until the trade tab shows
		for (int k = 0; k < 20 && shown(main, R.id.commentsort) == null; k++) {
			AppLauncher.settle(250);
			AppLauncher.tap(main.findViewById(R.id.rb_trade));
			AppLauncher.settle(250);
		}
		AppLauncher.tap(main.getWindow().getDecorView(), "管理");
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出实盘登录");
		AppLauncher.settle(1500);

		// The store's session is cleared and the app is back in debug mode; the flag is reset so
		// later tests start with it off.
		assertNull(account("880001").getString("session"));
		assertTrue(StockApp.debugMode);
		StockApp.debugMode = false;
	}

	@Test
	public void membersWatchListOpens() {
		// Two stocks collected by member u1002; a guest opens that member's list with "id" 1002
		// and sees both.
		server.store().addCollect("u1002", "stock", "600036", server.store().now());
		server.store().addCollect("u1002", "stock", "000858", server.store().now());
		MeSupport.guest();
		Intent i = new Intent(StockApp.getInstance(), UserOptionStock.class).putExtra("name", "趋势猎手")
				.putExtra("type", 1).putExtra("id", 1002);
		UserOptionStock option = Robolectric.buildActivity(UserOptionStock.class, i).setup().get();
		AppLauncher.settle(2000);
		List<String> shown = AppLauncher.texts(option.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("趋势猎手的自选股"));
		assertTrue(shown.toString(), shown.toString().contains("招商银行"));
		assertTrue(shown.toString(), shown.toString().contains("五粮液"));
	}
}
