package com.calrodex.stock.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.activity.MyAccountActivity;
import com.calrodex.stock.activity.MeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The trade tab: a guest is sent to login; a member's simulated account shows its cash, assets and
 * positions from the stand-in, and its header opens the member's places in the rankings; a position in a
 * suspended stock is asked back as cash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TradeTabFragmentTest extends BackendTest {

	@Test
	public void guestGoesToLogin() throws Exception {
		MeSupport.guest();
		MainActivity main = MeSupport.openMain().get();
		// the tab bar drops taps within 800 ms of its last taken one, which may be another test's (each
		// test's clock starts over): tap again until one is taken
		Activity top = main;
		for (int i = 0; i < 20 && !(top instanceof LoginActivity); i++) {
			AppLauncher.settle(250);
			main.findViewById(R.id.rb_trade).performClick();
			top = AppLauncher.follow(main);
		}
		assertTrue(top instanceof LoginActivity);
	}

	/** the trade tab's simulated account once it shows the position given */
	static MainActivity simulatedAccount(String shows) {
		MainActivity main = MeSupport.openMain().get();
		// the tab bar drops taps within 800 ms of its last taken one, which may be another test's (each
		// test's clock starts over): tap again until the trade tab shows
		for (int i = 0; i < 20 && !tradeTabShown(main); i++) {
			AppLauncher.settle(250);
			main.findViewById(R.id.rb_trade).performClick();
			AppLauncher.settle(250);
		}
		main.findViewById(R.id.title_tab_btn2).performClick();
		List<String> shown = AppLauncher.texts(main.getWindow().getDecorView());
		// the account header comes after two requests in a row
		for (int i = 0; i < 20 && !shown.contains(shows); i++) {
			AppLauncher.settle(500);
			shown = AppLauncher.texts(main.getWindow().getDecorView());
		}
		return main;
	}

	@Test
	public void simulatedAccountShowsCashAssetsAndPositions() throws Exception {
		MeSupport.login("13800000001", "abc123");
		MainActivity main = simulatedAccount("五粮液  000858");
		List<String> shown = AppLauncher.texts(main.getWindow().getDecorView());
		// cash 664570, frozen 36036 and the three positions at their quotes: 101940 + 74550 + 946
		assertTrue(shown.toString(), shown.contains("878042.00"));
		assertTrue(shown.toString(), shown.contains("664570.00"));
		assertTrue(shown.toString(), shown.contains("177436.00"));
		assertTrue(shown.toString(), shown.contains("招商银行  600036"));
		assertTrue(shown.toString(), shown.contains("五粮液  000858"));

		// the account header opens the member's places: overall and in each race
		main.findViewById(R.id.go_account).performClick();
		Activity account = AppLauncher.follow(main);
		assertTrue(account instanceof MyAccountActivity);
		for (int i = 0; i < 20 && !(shown = AppLauncher.texts(account.getWindow().getDecorView())).contains("高校赛春季联赛"); i++) {
			AppLauncher.settle(500);
		}
		assertTrue(shown.toString(), shown.contains("总排名 第2名") && shown.contains("月度赛2024年1月"));
		assertEquals(shown.toString(), "2", shown.get(shown.indexOf("高校赛春季联赛") + 1));
	}

	@Test
	public void positionInASuspendedStockIsAskedBackAsCash() {
		MeSupport.login("13800000002", "abc123");
		server.store().stock("300750").put("status", 3);
		MainActivity main = simulatedAccount("宁德时代  300750");
		TextView cash = shown(main.getWindow().getDecorView(), R.id.stockcash);
		assertEquals("换回可用资金", cash.getText().toString());
		cash.performClick();
		AppLauncher.settle(200);
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_confir).performClick();
		AppLauncher.settle(1000);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("换回可用资金已申请"));
		assertEquals("可用资金换回中", cash.getText().toString());
		assertFalse(cash.isEnabled());
		// the stand-in holds the request, so later reads show it pending
		JSONObject held = server.store().sim.getJSONArray("accounts").getJSONObject(1);
		assertEquals(1002, held.getIntValue("uid"));
		assertTrue(held.getJSONArray("positions").getJSONObject(1).toString(), held.getJSONArray("positions").getJSONObject(1).getBooleanValue("cash_back"));
	}

	/** the shown view of that id under view */
	static TextView shown(View view, int id) {
		if (view.getId() == id && view.isShown()) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = shown(((ViewGroup) view).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static boolean tradeTabShown(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof TradeTabFragment && f.isVisible()) {
				return true;
			}
		}
		return false;
	}
}
