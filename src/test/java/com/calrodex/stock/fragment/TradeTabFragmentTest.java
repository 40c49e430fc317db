package com.calrodex.stock.fragment;

import android.app.Activity;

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
		// past the tab bar's 800 ms double-tap guard (its last tap may be another test's)
		AppLauncher.settle(1000);
		main.findViewById(R.id.rb_trade).performClick();
		Activity top = AppLauncher.follow(main);
		assertTrue(top instanceof LoginActivity);
	}

	@Test
	public void simulatedAccountShowsCashAssetsAndPositions() {
		MeSupport.login("13800000001", "abc123");
		MainActivity main = MeSupport.openMain().get();
		// past the tab bar's 800 ms double-tap guard (its last tap may be another test's)
		AppLauncher.settle(1000);
		main.findViewById(R.id.rb_trade).performClick();
		AppLauncher.settle(500);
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
}
