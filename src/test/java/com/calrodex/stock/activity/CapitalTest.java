package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The financing account against the stand-in: wallet and its records, the account password (log in,
 * set, reset), adding earnest, which stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class CapitalTest extends BackendTest {

	static JSONObject account(int uid) {
		return server.store().financing.getJSONObject("accounts").getJSONObject(String.valueOf(uid));
	}

	static String lastCode(String type) {
		String code = null;
		for (JSONObject c : server.store().smsCodes) {
			if (type.equals(c.getString("type"))) {
				code = c.getString("code");
			}
		}
		return code;
	}

	@Test
	public void walletShowsBalanceCardAndRecords() {
		MeSupport.login("13800000001", "abc123");
		CapWalletActivity wallet = Robolectric.buildActivity(CapWalletActivity.class).setup().get();
		AppLauncher.settle(1000);
		assertEquals(MoneyFormat.format(12000.5f), wallet.cashView.getText().toString());
		assertEquals("工商银行", wallet.cardNameView.getText().toString());
		assertEquals("尾号3445", wallet.cardNoView.getText().toString());

		WalletHistoryActivity history = Robolectric.buildActivity(WalletHistoryActivity.class).setup().get();
		AppLauncher.settle(1000);
		// the latest month first: its section row and its two records
		assertEquals(3, history.historyAdapter.getCount());
	}

	@Test
	public void walletLeadsToTheUnpaidFinanceOrderWhichCanBeCancelled() throws Exception {
		MeSupport.login("13800000003", "abc123");
		CapWalletActivity wallet = Robolectric.buildActivity(CapWalletActivity.class).setup().get();
		AppLauncher.settle(1000);
		assertEquals("未完成,待支付", wallet.depositView.getText().toString());
		wallet.findViewById(R.id.depositV).performClick();
		CapFinanceDetailActivity detail = (CapFinanceDetailActivity) AppLauncher.follow(wallet);
		AppLauncher.settle(1000);
		assertEquals(MoneyFormat.format(10100), ((TextView) detail.findViewById(R.id.finance_detail_no_money)).getText().toString());
		assertEquals(MoneyFormat.format(40000), ((TextView) detail.findViewById(R.id.finance_detail_pan)).getText().toString());
		detail.findViewById(R.id.finance_pay_detail_cancel).performClick();
		AppLauncher.settle(1000);
		assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
		assertEquals("cancelled", account(1003).getJSONArray("orders").getJSONObject(0).getString("status"));
	}

	@Test
	public void capitalAsksForTheAccountPasswordAndChecksIt() throws Exception {
		MeSupport.login("13800000001", "abc123");
		StockApp.getInstance().setAccountPassword(null);
		CapitalActivity capital = Robolectric.buildActivity(CapitalActivity.class).setup().get();
		AppLauncher.settle(1000);
		Activity top = AppLauncher.follow(capital);
		assertTrue(top instanceof CapLoginActivity);
		CapLoginActivity login = (CapLoginActivity) top;

		login.login(null);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.etPsd)).setText("wrong1");
		login.login(null);
		AppLauncher.settle(1000);
		assertEquals("密码错误，您还可以输入4次", ShadowToast.getTextOfLatestToast());
		assertNull(StockApp.getInstance().getCapSession());

		((EditText) login.findViewById(R.id.etPsd)).setText("cap123");
		login.login(null);
		AppLauncher.settle(1000);
		assertEquals("cap123", StockApp.getInstance().getCapSession());
		assertTrue(login.isFinishing());
	}

	@Test
	public void passwordSetChecksBothFieldsThenStoresIt() {
		MeSupport.login("13800000002", "abc123");
		CapPasswordSetActivity set = Robolectric.buildActivity(CapPasswordSetActivity.class).setup().get();
		EditText first = (EditText) set.findViewById(R.id.etPsd1);
		EditText second = (EditText) set.findViewById(R.id.etPsd2);
		String[][] wrong = {{"", "", "密码不能为空"}, {"abc123", "abc124", "两次密码输入不一致"},
				{"123456", "123456", "密码必须是6位以上数字、字符组合"}};
		for (String[] w : wrong) {
			first.setText(w[0]);
			second.setText(w[1]);
			set.findViewById(R.id.btSubmit).performClick();
			assertEquals(w[2], ShadowToast.getTextOfLatestToast());
		}
		assertEquals("", account(1002).getString("account_passwd"));

		first.setText("pass88");
		second.setText("pass88");
		set.findViewById(R.id.btSubmit).performClick();
		AppLauncher.settle(1000);
		assertEquals("pass88", account(1002).getString("account_passwd"));
	}

	@Test
	public void passwordResetNeedsTheSmsCode() {
		MeSupport.login("13800000003", "abc123");
		StockApp.getInstance().setCapAccount(com.alibaba.fastjson.JSON.parseObject(
				"{\"phone\":\"13800000003\"}", com.calrodex.stock.bean.CapAccount.class));
		CapPsdResetActivity reset = Robolectric.buildActivity(CapPsdResetActivity.class).setup().get();
		reset.findViewById(R.id.tvGetCode).performClick();
		AppLauncher.settle(1000);
		((EditText) reset.findViewById(R.id.etPsd1)).setText("new123");
		((EditText) reset.findViewById(R.id.etPsd2)).setText("new123");
		((EditText) reset.findViewById(R.id.etVerCode)).setText("000000".equals(lastCode("capreset")) ? "111111" : "000000");
		reset.findViewById(R.id.btComplete).performClick();
		AppLauncher.settle(1000);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(reset.isFinishing());

		((EditText) reset.findViewById(R.id.etVerCode)).setText(lastCode("capreset"));
		reset.findViewById(R.id.btComplete).performClick();
		AppLauncher.settle(1000);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("new123", server.store().financing.getJSONObject("accounts").getJSONObject("1003")
				.getString("account_passwd"));
	}

	@Test
	public void addMoneyChecksTheRangeAndThePaymentStaysUnpaid() throws Exception {
		MeSupport.login("13800000001", "abc123");
		CapAddMoneyActivity add = Robolectric.buildActivity(CapAddMoneyActivity.class,
				new Intent().putExtra("type", 0)).setup().get();
		AppLauncher.settle(1000);
		EditText amount = (EditText) add.findViewById(R.id.et_add_money);
		assertEquals("范围为100-9500", amount.getHint().toString());
		add.findViewById(R.id.bt_pay).performClick();
		assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
		amount.setText("50");
		add.findViewById(R.id.bt_pay).performClick();
		assertEquals("输入金额不正确", ShadowToast.getTextOfLatestToast());

		amount.setText("1000");
		add.findViewById(R.id.bt_pay).performClick();
		AppLauncher.settle(1000);
		JSONObject order = account(1001).getJSONArray("orders").getJSONObject(0);
		assertEquals("unpaid", order.getString("status"));
		assertEquals(1000, order.getDoubleValue("receivable"), 0.001);
		PayActivity pay = (PayActivity) AppLauncher.follow(add);
		assertEquals("合计支付" + MoneyFormat.format(1000) + "元",
				((TextView) pay.findViewById(R.id.pay_total_money)).getText().toString());

		pay.findViewById(R.id.pay_ok).performClick();
		AppLauncher.settle(1000);
		CapPayCheckPhoneActivity check = (CapPayCheckPhoneActivity) AppLauncher.follow(pay);
		AppLauncher.settle(1000);
		EditText code = (EditText) check.findViewById(R.id.pay_phone_edit);
		code.setText("000000".equals(lastCode("pay")) ? "111111" : "000000");
		check.findViewById(R.id.pay_phone_btn).performClick();
		AppLauncher.settle(1000);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		code.setText(lastCode("pay"));
		check.findViewById(R.id.pay_phone_btn).performClick();
		AppLauncher.settle(1000);
		assertEquals("支付未完成，订单" + order.getString("trade_id") + "仍待支付", ShadowToast.getTextOfLatestToast());
		assertEquals("unpaid", order.getString("status"));
		assertFalse(check.isFinishing());
	}
}
