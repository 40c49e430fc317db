package com.calrodex.stock.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.activity.MeSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;
import host.AppLauncher;

import static org.junit.Assert.assertTrue;

/**
 * The trade tab: a guest is sent to login; a member's simulated account shows its cash, assets and
 * positions from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TradeTabFragmentTest {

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

	@Test
	public void simulatedAccountShowsCashAssetsAndPositions() {
		MeSupport.login("13800000001", "abc123");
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
		for (int i = 0; i < 20 && !shown.contains("五粮液  000858"); i++) {
			AppLauncher.settle(500);
			shown = AppLauncher.texts(main.getWindow().getDecorView());
		}
		// cash 664570, frozen 36036 and the three positions at their quotes: 101940 + 74550 + 946
		assertTrue(shown.toString(), shown.contains("878042.00"));
		assertTrue(shown.toString(), shown.contains("664570.00"));
		assertTrue(shown.toString(), shown.contains("177436.00"));
		assertTrue(shown.toString(), shown.contains("招商银行  600036"));
		assertTrue(shown.toString(), shown.contains("五粮液  000858"));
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
