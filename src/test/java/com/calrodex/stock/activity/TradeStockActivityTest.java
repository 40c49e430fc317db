package com.calrodex.stock.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.db.StockDBHelper;
import com.calrodex.stock.db.StockEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Buying and selling on the simulated account: the form's checks, the order reaching the stand-in,
 * which fills it against its quote, and cash and positions after the fill.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeStockActivityTest extends BackendTest {

	/** the local stock table the form looks the code up in, as the app's sync leaves it */
	public static void stockTable() {
		new StockDBHelper(RuntimeEnvironment.getApplication()).insertStocks(Arrays.asList(
				new StockEntity("招商银行", "600036", "ZSYH", 1), new StockEntity("贵州茅台", "600519", "GZMT", 1),
				new StockEntity("伊利股份", "600887", "YLGF", 1)));
	}

	static TradeStockActivity open(Intent intent) {
		stockTable();
		TradeStockActivity a = Robolectric.buildActivity(TradeStockActivity.class, intent).setup().get();
		AppLauncher.settle(2000);
		return a;
	}

	static String text(TradeStockActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void order(TradeStockActivity a, String price, String volume) {
		if (price != null) {
			((EditText) a.findViewById(R.id.etEntrust)).setText(price);
		}
		((EditText) a.findViewById(R.id.etEntrustNum)).setText(volume);
		AppLauncher.tap(a.getWindow().getDecorView(), R.id.btBuy);
		AppLauncher.settle(200);
	}

	static void confirm() {
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btConfirm);
		AppLauncher.settle(1500);
	}

	public static JSONObject position(int uid, String code) {
		for (Object o : server.store().sim.getJSONArray("accounts")) {
			JSONObject a = (JSONObject) o;
			if (a.getIntValue("uid") == uid) {
				for (Object p : a.getJSONArray("positions")) {
					if (((JSONObject) p).getString("code").equals(code)) {
						return (JSONObject) p;
					}
				}
			}
		}
		return null;
	}

	@Test
	public void buyFillsAtTheQuoteAndChangesCashAndPosition() {
		MeSupport.login("13800000001", "abc123");
		TradeStockActivity a = open(new Intent().putExtra("type", 0).putExtra("code", "600036"));
		assertEquals("可用资金 664570.00元", text(a, R.id.tvAssets));
		// the price starts at ask 1, above the quote, so the order fills at the quote 33.98
		assertEquals("33.99", text(a, R.id.etEntrust));
		order(a, null, "1000");
		confirm();
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("委托成功"));
		assertEquals(4000, position(1001, "600036").getIntValue("volume"));

		// the reload shows the cash less 33980 and the fee of 33.98
		TradeStockActivity again = open(new Intent().putExtra("type", 0).putExtra("code", "600036"));
		assertEquals("可用资金 630556.02元", text(again, R.id.tvAssets));
	}

	@Test
	public void buyFormChecksVolumeAndPrice() {
		MeSupport.login("13800000001", "abc123");
		TradeStockActivity a = open(new Intent().putExtra("type", 0).putExtra("code", "600036"));
		order(a, null, "150");
		assertEquals("买入数量必须为100股的整数倍", ShadowToast.getTextOfLatestToast());
		order(a, null, "0");
		assertEquals("请输入有效的数量", ShadowToast.getTextOfLatestToast());
		order(a, null, "");
		assertEquals("请输入委托数量", ShadowToast.getTextOfLatestToast());
		order(a, "40.00", "100");
		assertEquals("设定股价不能高于涨停价", ShadowToast.getTextOfLatestToast());
		order(a, "30.00", "100");
		assertEquals("设定股价不能低于跌停价", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// tapping 涨停 puts its price in the price field
		AppLauncher.tap(a.getWindow().getDecorView(), R.id.tvLimitUp);
		assertEquals(text(a, R.id.tvLimitUp), "涨停:" + text(a, R.id.etEntrust));
		// at most 30% of the assets go into one stock: 263412.60 less the 101940 held, at 33.99 with
		// the fee, is 47 lots; a larger volume is cut to that as it is typed, and the order is offered
		order(a, "33.99", "900000");
		assertEquals("可买 4700股", text(a, R.id.tvBuyNum));
		assertEquals("4700", text(a, R.id.etEntrustNum));
		TextView volume = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvVolume);
		assertEquals("数量　4700股", volume.getText().toString());
	}

	/** the row /account/position gives for a position, as the position list hands it to the sell button */
	static TradePosition.Item held(String code, String name, int id, int volume) {
		return JSON.parseObject("{\"lists\":[{\"id\":" + id + ",\"code\":\"" + code + "\",\"name\":\"" + name
				+ "\",\"volume\":" + volume + ",\"availableVolume\":" + volume + "}]}", TradePosition.class).lists.get(0);
	}

	@Test
	public void sellFillsAndChecksTheSellableVolume() {
		MeSupport.login("13800000002", "abc123");
		TradePosition.Item item = held("600519", "贵州茅台", 4011, 300);
		TradeStockActivity a = open(new Intent().putExtra("type", 1).putExtra("position", item));
		assertEquals("可卖 300股", text(a, R.id.tvBuyNum));
		// more than is sellable is cut to the sellable volume as it is typed
		order(a, "1700.00", "400");
		assertEquals("300", text(a, R.id.etEntrustNum));
		// below the quote 1715.20 a sell fills at the quote
		order(a, "1700.00", "100");
		confirm();
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("委托成功"));
		assertEquals(200, position(1002, "600519").getIntValue("volume"));

		// a form opened before the sale still offers 300: the stand-in refuses what is no longer there
		TradeStockActivity stale = open(new Intent().putExtra("type", 1)
				.putExtra("position", held("600519", "贵州茅台", 4011, 300)));
		order(stale, "1700.00", "300");
		confirm();
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("可卖数量不足"));
		assertEquals(200, position(1002, "600519").getIntValue("volume"));
	}

	@Test
	public void haltedStockAndSmallHoldingsAreRefused() {
		MeSupport.login("13800000001", "abc123");
		TradeStockActivity halted = open(new Intent().putExtra("type", 0).putExtra("code", "600887"));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("该股票已停牌"));
		order(halted, "28.40", "100");
		assertEquals("该股票已停牌，暂时无法交易", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// a holding of 100 shares or fewer is sold in one go
		TradeStockActivity sell = open(new Intent().putExtra("type", 1).putExtra("position", held("000002", "万科A", 4003, 100)));
		AppLauncher.tap(sell.getWindow().getDecorView(), "1/2");
		assertEquals("余额不足100股，应当一次性卖出", ShadowToast.getTextOfLatestToast());
	}
}
