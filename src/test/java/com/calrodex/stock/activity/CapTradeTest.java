/*
 * Taps through the capital screens with Robolectric and checks the outcomes in the test server's
 * accounts. Each test signs in through CapitalTest's helpers; screens that start others for a
 * result are joined by returnResult, which hands a finished screen's result back as the system
 * would. The card test runs in order: card number checks, bank lookup, province and city, phone,
 * SMS code, then back to the wallet and unbinding. Screens that nothing in the app opens are
 * started directly.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static com.calrodex.stock.activity.CapitalTest.account;
import static com.calrodex.stock.activity.CapitalTest.dialog;
import static com.calrodex.stock.activity.CapitalTest.openCapital;
import static com.calrodex.stock.activity.CapitalTest.openWallet;
import static com.calrodex.stock.activity.CapitalTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Bank card binding and unbinding from the wallet, drawing cash, a stock's deals in an ended financing,
 * selling a financed position and withdrawing the entrust, and the member's trade page: all against the
 * stand-in's accounts, by tapping what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class CapTradeTest extends BackendTest {

	/** hands the started screen's result back to the screen that asked for it, as the system does */
	static void returnResult(Activity from, Activity to) {
		// Takes the next intent `to` started for a result and delivers `from`'s result code and
		// intent for it, so `from` must have set its result first.
		ShadowActivity.IntentForResult asked = Shadows.shadowOf(to).getNextStartedActivityForResult();
		Shadows.shadowOf(to).receiveResult(asked.intent, Shadows.shadowOf(from).getResultCode(),
				Shadows.shadowOf(from).getResultIntent());
	}

	@Test
	public void bindACardFromTheWalletThenUnbindIt() throws Exception {
		CapWalletActivity wallet = openWallet("13800000002", "abc123");
		AppLauncher.tap(root(wallet), "绑定银行卡");
		CapCardBindActivity bind = (CapCardBindActivity) AppLauncher.follow(wallet);
		// A notice dialog shows when the binding screen opens and has to be dismissed first.
		AppLauncher.tap(dialog(), "知道了");
		// 下一步 waits for the agreement
		assertFalse(bind.findViewById(R.id.next).isEnabled());
		AppLauncher.tap(root(bind), "我已阅读");
		EditText cardNum = (EditText) bind.findViewById(R.id.card_num);
		// An empty number and a four-digit number are each refused with their own toast before any
		// request.
		String[][] wrongCards = {{"", "请输入卡号"}, {"1234", "卡号有误"}};
		for (String[] w : wrongCards) {
			cardNum.setText(w[0]);
			AppLauncher.tap(root(bind), "下一步");
			assertEquals(w[1], ShadowToast.getTextOfLatestToast());
		}
		// A well-formed number whose bank is not supported is refused after the server lookup.
		cardNum.setText("6299990000111122223");
		AppLauncher.tap(root(bind), "下一步");
		AppLauncher.settle(1000);
		assertEquals("暂不支持该银行的卡", ShadowToast.getTextOfLatestToast());
		cardNum.setText("6227001234567890123");
		AppLauncher.tap(root(bind), "下一步");
		AppLauncher.settle(1000);
		// A supported number fills in the bank name from the lookup.
		assertEquals("建设银行", bind.cardBelongView.getText().toString());

		AppLauncher.tap(root(bind), "开户地");
		ProvinceActivity province = (ProvinceActivity) AppLauncher.follow(bind);
		AppLauncher.tap(root(province), "上海");
		AppLauncher.settle(250);
		// the city list, beside the provinces, now holds the cities of 上海
		AppLauncher.tap(province.cityList, "上海");
		returnResult(province, bind);
		// The chosen address shows as province and city joined by a slash.
		assertEquals("上海/上海", bind.addressText.getText().toString());

		EditText phone = (EditText) bind.findViewById(R.id.phonenum);
		phone.setText("123");
		AppLauncher.tap(root(bind), "下一步");
		assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
		phone.setText("13900001111");
		AppLauncher.tap(root(bind), "下一步");
		AppLauncher.settle(1000);
		CapVerifyCodeActivity verify = (CapVerifyCodeActivity) AppLauncher.follow(bind);
		// The newest SMS record in the store holds the code just sent.
		JSONObject sms = server.store().smsCodes.get(server.store().smsCodes.size() - 1);
		EditText code = (EditText) verify.findViewById(R.id.verifycode);
		// Picks a code that surely differs from the sent one, so the first submit must fail.
		code.setText("000000".equals(sms.getString("code")) ? "111111" : "000000");
		AppLauncher.tap(root(verify), "完成绑定");
		AppLauncher.settle(1000);
		// A wrong code binds nothing.
		assertTrue(account(1002).getJSONArray("bank_card").isEmpty());
		code.setText(sms.getString("code"));
		AppLauncher.tap(root(verify), "完成绑定");
		AppLauncher.settle(1000);
		assertTrue(verify.isFinishing());
		JSONObject card = account(1002).getJSONArray("bank_card").getJSONObject(0);
		assertEquals("上海", card.getString("province"));
		assertEquals("建设银行", card.getString("bank_name"));

		// the binding screen says so, stores the new account and goes back to the wallet, which shows the card
		returnResult(verify, bind);
		AppLauncher.settle(1000);
		// The binding screen stores the account with the new card in StockApp.
		assertEquals("6227001234567890123", StockApp.getInstance().getCapAccount().getBank_card().get(0).getCard_no());
		AppLauncher.tap(dialog(), "知道了");
		AppLauncher.settle(250);
		assertTrue(bind.isFinishing());
		returnResult(bind, wallet);
		AppLauncher.settle(1000);
		List<String> shown = AppLauncher.texts(root(wallet));
		// The wallet shows the card's last four digits, 0123 from the number ending in 0123, and
		// no longer offers binding.
		assertTrue(shown.toString(), shown.contains("建设银行") && shown.contains("尾号0123") && !shown.contains("绑定银行卡"));

		AppLauncher.tap(root(wallet), "更多");
		AppLauncher.tap(dialog(), "解绑银行卡");
		CapCardActivity unbind = (CapCardActivity) AppLauncher.follow(wallet);
		// Unbind stays disabled until the acknowledgement is ticked.
		assertFalse(unbind.findViewById(R.id.unbind).isEnabled());
		AppLauncher.tap(root(unbind), "我已了解，确定解绑这张银行卡");
		AppLauncher.tap(root(unbind), "解绑");
		AppLauncher.tap(dialog(), "确定");
		AppLauncher.settle(1000);
		assertEquals("银行卡已解绑", ShadowToast.getTextOfLatestToast());
		assertTrue(account(1002).getJSONArray("bank_card").isEmpty());
		returnResult(unbind, wallet);
		AppLauncher.settle(1000);
		shown = AppLauncher.texts(root(wallet));
		// After unbinding, the wallet offers binding again and the card's tail is gone.
		assertTrue(shown.toString(), shown.contains("绑定银行卡") && !shown.contains("尾号0123"));
	}

	@Test
	public void unbindIsRefusedWhileTheWalletHoldsCash() throws Exception {
		CapWalletActivity wallet = openWallet("13800000001", "abc123");
		AppLauncher.tap(root(wallet), "更多");
		AppLauncher.tap(dialog(), "解绑银行卡");
		// Nothing is started when unbinding is refused; only the dialog explains why.
		assertNull(Shadows.shadowOf(wallet).getNextStartedActivity());
		assertTrue(AppLauncher.texts(dialog()).contains("钱包还有余额或有未完成的配资订单，不能解绑银行卡"));
		AppLauncher.tap(dialog(), "知道了");
		// The member's one card is still on the account.
		assertEquals(1, account(1001).getJSONArray("bank_card").size());
	}

	@Test
	public void drawCashFromTheWalletChecksTheAmountAndTakesItFromTheWallet() throws Exception {
		CapWalletActivity wallet = openWallet("13800000001", "abc123");
		AppLauncher.tap(root(wallet), "提现");
		AppLauncher.settle(1000);
		CapDrawcashActivity draw = (CapDrawcashActivity) AppLauncher.follow(wallet);
		// The screen shows the bound card's bank and tail digits.
		assertTrue(AppLauncher.texts(root(draw)).contains("工商银行    尾号3445"));
		EditText amount = (EditText) draw.findViewById(R.id.valid_cash);
		// Empty, non-numeric and over-the-limit amounts are each refused with their own toast.
		String[][] wrong = {{"", "请输入金额"}, {"abc", "金额输入有误"}, {"20000", "提现金额超出最大可提现金额"}};
		for (String[] w : wrong) {
			amount.setText(w[0]);
			AppLauncher.tap(root(draw), "确认提现");
			assertEquals(w[1], ShadowToast.getTextOfLatestToast());
		}
		amount.setText("1000");
		AppLauncher.tap(root(draw), "确认提现");
		AppLauncher.settle(1000);
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
		// the amount and the fee of 2
		assertEquals(12000.5 - 1002, account(1001).getDoubleValue("cash"), 0.001);
	}

	@Test
	public void anEndedFinancingShowsItsStocksAndTheirDeals() throws Exception {
		// the wallet stores the account; nothing in the app opens the trade history, so it is started as
		// the start command would
		openWallet("13800000001", "abc123");
		// Built directly after openWallet has stored the account in the app.
		CapHistoryActivity history = Robolectric.buildActivity(CapHistoryActivity.class).setup().get();
		AppLauncher.settle(1000);
		AppLauncher.tap(root(history), "已结束");
		AppLauncher.settle(1000);
		CapitalTest.frame(history);
		AppLauncher.tap(root(history), "2025-11-03--2025-12-03");
		// The row tapped is the ended financing's period; follow returns the detail screen it
		// started.
		CapDetailActivity detail = (CapDetailActivity) AppLauncher.follow(history);
		AppLauncher.settle(1000);
		AppLauncher.tap(root(detail), "招商银行(600036)");
		CapDealActivity deals = (CapDealActivity) AppLauncher.follow(detail);
		AppLauncher.settle(1000);
		List<String> shown = AppLauncher.texts(root(deals));
		assertTrue(shown.toString(), shown.contains("王建国") && shown.contains("招商银行(600036)"));
		// the sale, then the buy, each with its side
		assertEquals(2, deals.adapter.getCount());
		assertTrue(shown.toString(), shown.contains("卖出") && shown.contains("卖出数量  300股"));
	}

	@Test
	public void sellAPositionFromCapitalThenWithdrawTheEntrust() throws Exception {
		CapitalActivity capital = openCapital();
		AppLauncher.tap(root(capital), "持仓");
		AppLauncher.settle(2000);
		AppLauncher.tap(root(capital), "招商银行(600036)");
		CapSellActivity sell = (CapSellActivity) AppLauncher.follow(capital);
		((EditText) sell.findViewById(R.id.et_price)).setText("34");
		EditText volume = (EditText) sell.findViewById(R.id.et_volume);
		volume.setText("300");
		AppLauncher.tap(root(sell), R.id.bt_sell);
		// Only 200 shares are available, so 300 is refused before anything is sent.
		assertEquals("最多可卖200股", ShadowToast.getTextOfLatestToast());
		volume.setText("100");
		AppLauncher.tap(root(sell), R.id.bt_sell);
		AppLauncher.settle(1000);
		assertEquals("委托已提交", ShadowToast.getTextOfLatestToast());
		JSONObject held = account(1001).getJSONArray("positions").getJSONObject(0);
		// Selling 100 of the 200 leaves 100 available.
		assertEquals(100, held.getIntValue("availableVolume"));
		// The sale adds one entrust to the account, making three.
		assertEquals(3, account(1001).getJSONArray("entrusts").size());

		// nothing in the app opens the entrusts, so they are started as the start command would
		CapCancelActivity cancel = Robolectric.buildActivity(CapCancelActivity.class).setup().get();
		AppLauncher.settle(1000);
		ListView entrusts = ((PullToRefreshListView) cancel.findViewById(R.id.list)).getRefreshableView();
		// Header and footer views are subtracted so only entrust rows are counted.
		assertEquals(3, entrusts.getAdapter().getCount() - entrusts.getHeaderViewsCount() - entrusts.getFooterViewsCount());
		// the first row is the buy of 200 伊利股份, whose frozen cash comes back
		AppLauncher.tap(root(cancel), "买入  伊利股份(600887)");
		AppLauncher.tap(dialog(), "撤单");
		AppLauncher.settle(1000);
		assertEquals("撤单已提交", ShadowToast.getTextOfLatestToast());
		// Withdrawing removes that entrust from the account.
		assertEquals(2, account(1001).getJSONArray("entrusts").size());
		assertEquals(11600 + 5600, account(1001).getDoubleValue("fin_cash"), 0.001);
		// The withdrawn entrust is recorded under revokes.
		assertEquals("伊利股份", account(1001).getJSONArray("revokes").getJSONObject(0).getString("name"));

		// The history control opens the list of withdrawn entrusts.
		AppLauncher.tap(root(cancel), R.id.cancelhistory);
		Activity revoked = AppLauncher.follow(cancel);
		assertTrue(revoked instanceof CapCancelHistoryActivity);
	}

	@Test
	public void myTradeShowsPositionsAndHistoryByItsTabs() throws Exception {
		MeSupport.login("13800000001", "abc123");
		// nothing in the app opens this page, so it is started as the start command would
		MyAssetsActivity assets = Robolectric.buildActivity(MyAssetsActivity.class).setup().get();
		List<String> shown = AppLauncher.texts(root(assets));
		// Polls up to 40 times, 250 ms apart, so about 10 seconds, until the rank and the position
		// have both loaded.
		for (int i = 0; i < 40 && !(shown.contains("当前排名 2") && shown.contains("招商银行  600036")); i++) {
			AppLauncher.settle(250);
			shown = AppLauncher.texts(root(assets));
		}
		assertTrue(shown.toString(), shown.contains("当前排名 2") && shown.contains("招商银行  600036"));
		AppLauncher.tap(root(assets), "历史交易");
		AppLauncher.settle(1000);
		// The history tab fills its adapter and shows its list while hiding the positions list;
		// the positions tab shows it again.
		assertTrue(assets.historyAdapter.getCount() > 0);
		assertTrue(assets.historyList.isShown());
		assertFalse(assets.positionList.isShown());
		AppLauncher.tap(root(assets), "当前持仓");
		assertTrue(assets.positionList.isShown());
	}
}
