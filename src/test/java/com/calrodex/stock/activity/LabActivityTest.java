/*
 * Opens the lab as a guest with a long press on the Me tab's settings icon, then switches the host
 * to the test environment. It checks that the saved preference, AppConfig.env and a new guest
 * token and guest id all agree with the server's session store.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The lab, reached by a long press on the Me tab's settings icon in a test environment: picking a
 * host stores it and the guest token the stand-in issues.
 */
@RunWith(RobolectricTestRunner.class)
public class LabActivityTest extends BackendTest {

	@Test
	public void switchingHostStoresNewGuestToken() throws Exception {
		MeSupport.guest();
		String oldToken = StockApp.getInstance().getToken();
		Activity main = MeSupport.openMain().get();
		// The activity the main screen starts on opening is taken here, so the follow after the
		// long press returns the lab.
		AppLauncher.follow(main);
		AppLauncher.tap(main.getWindow().getDecorView(), R.id.rb_me);
		AppLauncher.settle(1500);
		main.findViewById(R.id.iv_setting).performLongClick();
		Activity lab = AppLauncher.follow(main);
		assertTrue("on " + lab.getClass().getSimpleName(), lab instanceof LabActivity);
		// the release host is checked on opening
		RadioGroup group = (RadioGroup) lab.findViewById(R.id.hostGroup);
		assertEquals(R.id.rbRel, group.getCheckedRadioButtonId());

		// Checking rbTest alone triggers the switch; no confirm tap follows, and the lab is
		// expected to finish itself.
		group.check(R.id.rbTest);
		AppLauncher.settle(1000);

		SharedPreferences prefs = StockApp.getInstance().getPrefs();
		assertEquals(AppConfig.ENV_TEST, prefs.getInt(AppConfig.PREF_ENV, -1));
		assertEquals(AppConfig.ENV_TEST, AppConfig.env);
		String token = prefs.getString("token", null);
		// The new token must differ from the guest's old one, be known to the server, and carry
		// the same guestid the app saved.
		assertNotEquals(oldToken, token);
		assertNotNull(server.store().session(token));
		assertEquals(server.store().session(token).guestId, prefs.getInt("guestid", -1));
		assertTrue(lab.isFinishing());
	}
}
