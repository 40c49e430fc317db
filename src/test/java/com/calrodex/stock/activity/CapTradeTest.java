package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.BankCard;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Bank card binding and unbinding, drawing cash from the wallet, selling a financed position and
 * withdrawing an entrust, all against the stand-in's financing accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class CapTradeTest extends BackendTest {

	static JSONObject account(int uid) {
		return server.store().financing.getJSONObject("accounts").getJSONObject(String.valueOf(uid));
	}

	static Intent nextStarted() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void clickDialogButton(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(which).performClick();
	}

	/** CapitalActivity with the account password already given, its tabs loaded */
	static CapitalActivity openCapital() {
		MeSupport.login("13800000001", "abc123");
		StockApp.getInstance().setAccountPassword("cap123");
		CapitalActivity capital = Robolectric.buildActivity(CapitalActivity.class).setup().get();
		AppLauncher.settle(1000);
		return capital;
	}

	@Test
	public void bindCardWithProvinceAndCityThenUnbindIt() {
		MeSupport.login("13800000004", "abc123");
		CapCardBindActivity bind = Robolectric.buildActivity(CapCardBindActivity.class).setup().get();
		TextView cardNum = bind.cardNumView;
		String[][] wrongCards = {{"", "请输入卡号"}, {"1234", "卡号有误"}};
		for (String[] w : wrongCards) {
			cardNum.setText(w[0]);
			bind.findViewById(R.id.next).performClick();
			assertEquals(w[1], ShadowToast.getTextOfLatestToast());
		}
		cardNum.setText("6299990000111122223");
		bind.findViewById(R.id.next).performClick();
		AppLauncher.settle(1000);
		assertEquals("暂不支持该银行的卡", ShadowToast.getTextOfLatestToast());
		cardNum.setText("6227001234567890123");
		bind.findViewById(R.id.next).performClick();
		AppLauncher.settle(1000);
		assertEquals("建设银行", bind.cardBelongView.getText().toString());

		bind.findViewById(R.id.address).performClick();
		Intent pick = nextStarted();
		ProvinceActivity province = Robolectric.buildActivity(ProvinceActivity.class, pick).setup().get();
		province.provinceList.performItemClick(null, 2, 0);
		province.cityList.performItemClick(null, 0, 0);
		Shadows.shadowOf(bind).receiveResult(pick, Activity.RESULT_OK,
				Shadows.shadowOf(province).getResultIntent());
		assertEquals("上海/上海", bind.addressText.getText().toString());

		bind.phoneNumView.setText("123");
		bind.findViewById(R.id.next).performClick();
		assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
		bind.phoneNumView.setText("13900001111");
		bind.findViewById(R.id.next).performClick();
		AppLauncher.settle(1000);
		Intent verifyIntent = nextStarted();
		CapVerifyCodeActivity verify = Robolectric.buildActivity(CapVerifyCodeActivity.class, verifyIntent).setup().get();
		JSONObject sms = server.store().smsCodes.get(server.store().smsCodes.size() - 1);
		EditText code = (EditText) verify.findViewById(R.id.verifycode);
		code.setText("000000".equals(sms.getString("code")) ? "111111" : "000000");
		verify.findViewById(R.id.nextbt).performClick();
		AppLauncher.settle(1000);
		assertTrue(account(1004).getJSONArray("bank_card").isEmpty());
		code.setText(sms.getString("code"));
		verify.findViewById(R.id.nextbt).performClick();
		AppLauncher.settle(1000);
		assertTrue(verify.isFinishing());
		JSONObject card = account(1004).getJSONArray("bank_card").getJSONObject(0);
		assertEquals("上海", card.getString("province"));
		assertEquals("建设银行", card.getString("bank_name"));

		CapCardActivity unbind = Robolectric.buildActivity(CapCardActivity.class, new Intent()
				.putExtra("type", CapCardActivity.TYPE_UNBIND).putExtra("card", card.toJavaObject(BankCard.class)))
				.setup().get();
		unbind.findViewById(R.id.unbind).performClick();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		AppLauncher.settle(1000);
		assertEquals("银行卡已解绑", ShadowToast.getTextOfLatestToast());
		assertTrue(account(1004).getJSONArray("bank_card").isEmpty());
	}

	@Test
	public void unbindIsRefusedWhileTheWalletHoldsCash() {
		MeSupport.login("13800000001", "abc123");
		JSONObject card = account(1001).getJSONArray("bank_card").getJSONObject(0);
		CapCardActivity unbind = Robolectric.buildActivity(CapCardActivity.class, new Intent()
				.putExtra("type", CapCardActivity.TYPE_UNBIND).putExtra("card", card.toJavaObject(BankCard.class)))
				.setup().get();
		unbind.findViewById(R.id.unbind).performClick();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		AppLauncher.settle(1000);
		assertEquals("钱包还有余额，不能解绑银行卡", ShadowToast.getTextOfLatestToast());
		assertEquals(1, account(1001).getJSONArray("bank_card").size());
	}

	@Test
	public void drawCashChecksTheAmountAndTakesItFromTheWallet() throws Exception {
		CapitalActivity capital = openCapital();
		capital.fundsFragment.getView().findViewById(R.id.bt_action).performClick();
		CapWalletActivity wallet = (CapWalletActivity) AppLauncher.follow(capital);
		AppLauncher.settle(1000);
		wallet.findViewById(R.id.drawmoney).performClick();
		AppLauncher.settle(1000);
		CapDrawcashActivity draw = (CapDrawcashActivity) AppLauncher.follow(wallet);
		EditText amount = (EditText) draw.findViewById(R.id.valid_cash);
		String[][] wrong = {{"", "请输入金额"}, {"abc", "金额输入有误"}, {"20000", "提现金额超出最大可提现金额"}};
		for (String[] w : wrong) {
			amount.setText(w[0]);
			draw.findViewById(R.id.next).performClick();
			assertEquals(w[1], ShadowToast.getTextOfLatestToast());
		}
		amount.setText("1000");
		draw.findViewById(R.id.next).performClick();
		AppLauncher.settle(1000);
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
		// the amount and the fee of 2
		assertEquals(12000.5 - 1002, account(1001).getDoubleValue("cash"), 0.001);
	}

	@Test
	public void sellAPositionThenWithdrawTheEntrust() throws Exception {
		CapitalActivity capital = openCapital();
		capital.findViewById(R.id.rbPosition).performClick();
		AppLauncher.settle(2000);
		ListView positions = ((PullToRefreshListView) capital.positionFragment.getView().findViewById(R.id.list))
				.getRefreshableView();
		positions.performItemClick(null, positions.getHeaderViewsCount(), 0);
		CapSellActivity sell = (CapSellActivity) AppLauncher.follow(capital);
		((EditText) sell.findViewById(R.id.et_price)).setText("34");
		EditText volume = (EditText) sell.findViewById(R.id.et_volume);
		volume.setText("300");
		sell.findViewById(R.id.bt_sell).performClick();
		assertEquals("最多可卖200股", ShadowToast.getTextOfLatestToast());
		volume.setText("100");
		sell.findViewById(R.id.bt_sell).performClick();
		AppLauncher.settle(1000);
		assertEquals("委托已提交", ShadowToast.getTextOfLatestToast());
		JSONObject held = account(1001).getJSONArray("positions").getJSONObject(0);
		assertEquals(100, held.getIntValue("availableVolume"));
		assertEquals(3, account(1001).getJSONArray("entrusts").size());

		CapCancelActivity cancel = Robolectric.buildActivity(CapCancelActivity.class).setup().get();
		AppLauncher.settle(1000);
		ListView entrusts = (ListView) ((PullToRefreshListView) cancel.findViewById(R.id.list)).getRefreshableView();
		assertEquals(3, entrusts.getAdapter().getCount() - entrusts.getHeaderViewsCount() - entrusts.getFooterViewsCount());
		// the first row is the buy of 200 伊利股份, whose frozen cash comes back
		entrusts.performItemClick(null, entrusts.getHeaderViewsCount(), 0);
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		AppLauncher.settle(1000);
		assertEquals("撤单已提交", ShadowToast.getTextOfLatestToast());
		assertEquals(2, account(1001).getJSONArray("entrusts").size());
		assertEquals(11600 + 5600, account(1001).getDoubleValue("fin_cash"), 0.001);
		assertEquals("伊利股份", account(1001).getJSONArray("revokes").getJSONObject(0).getString("name"));
	}
}
