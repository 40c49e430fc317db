package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.view.CapPasswordView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import host.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Binding a broker account with its safety password, and the real account's entrusts and deals.
 */
@RunWith(RobolectricTestRunner.class)
public class RealAccountTest {

	static BackendServer server;

	@BeforeClass
	public static void startServer() {
		server = BackendServer.start();
		System.setProperty("calrodex.host", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	static JSONObject account(String id) {
		for (Object o : server.store().real.getJSONArray("accounts")) {
			if (((JSONObject) o).getString("real_account_id").equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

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
		return Robolectric.buildActivity(ActualBindBrokerActivity.class, i).setup().get();
	}

	static void bind(ActualBindBrokerActivity a, String account, String password) {
		((EditText) a.findViewById(R.id.account_number)).setText(account);
		((EditText) a.findViewById(R.id.account_password)).setText(password);
		a.findViewById(R.id.nextbtn).performClick();
		AppLauncher.settle(2000);
	}

	@Test
	public void bindingSetsTheSafetyPasswordAndOpensATradeSession() throws Exception {
		MeSupport.login("13800000001", "abc123");
		ActualBindBrokerActivity bind = bindScreen();
		bind(bind, "310000001", "888888");
		Activity next = AppLauncher.follow(bind);
		assertTrue(String.valueOf(next), next instanceof ActualPassWordActivity);
		CapPasswordView password = (CapPasswordView) next.findViewById(R.id.password);
		password.setText("135790");
		AppLauncher.settle(200);
		password.setText("135790");
		AppLauncher.settle(200);
		next.findViewById(R.id.complete_btn).performClick();
		AppLauncher.settle(3000);

		JSONObject a = account("880001");
		assertEquals("135790", a.getString("trade_pass"));
		assertEquals(StockApp.getInstance().getToken(), a.getString("session"));
		assertEquals("880001", StockApp.getInstance().getRealAccountId());
		assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(next).getResultCode());
	}

	@Test
	public void wrongLoginOrSafetyPasswordIsRefused() {
		MeSupport.login("13800000001", "abc123");
		account("880001").put("uid", null);
		bind(bindScreen(), "310000001", "000000");
		assertEquals("资金账号或交易密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(account("880001").getInteger("uid"));

		JSONObject a = account("880001");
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
		JSONObject a = account("880001");
		a.put("uid", 1001);
		a.put("trade_pass", "135790");
		a.put("session", StockApp.getInstance().getToken());
		StockApp.getInstance().saveRealAccountId("880001");
	}

	@Test
	public void entrustsAndDealsOfTheAccountShow() {
		signedIn();
		ActualEntrustActivity entrusts = Robolectric.buildActivity(ActualEntrustActivity.class).setup().get();
		AppLauncher.settle(2000);
		List<String> shown = AppLauncher.texts(entrusts.getWindow().getDecorView());
		assertEquals(shown.toString(), 3, entrusts.adapter.getCount());
		assertTrue(shown.toString(), shown.contains("招商银行 600036"));
		assertTrue(shown.toString(), shown.contains("五粮液 000858"));

		ActualBarginActivity deals = Robolectric.buildActivity(ActualBarginActivity.class).setup().get();
		AppLauncher.settle(2000);
		assertEquals(3, deals.adapter.getCount());
	}
}
