/*
 * Logs a member in, opens the main screen on the simulated account holding one stock through
 * TradeTabFragmentTest's helper, then taps the header's account link by its text. It passes when
 * the next activity followed from the main screen is MyAccountActivity.
 */
package com.calrodex.stock.fragment;

import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.activity.MyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertTrue;

/**
 * The simulated account's header (header_my_trade, shown by PositionAdapter): its 我的账户 opens
 * MyAccountActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AccountFragmentTest extends BackendTest {

	@Test
	public void theAccountHeaderOpensMyAccount() throws Exception {
		// Login comes before the main screen is built, so the header is made for a member.
		MeSupport.login("13800000001", "abc123");
		MainActivity main = TradeTabFragmentTest.simulatedAccount("五粮液  000858");
		// The label is matched whole, arrow included, searching from the window's root view.
		AppLauncher.tap(main.getWindow().getDecorView(), "我的账户 ›");
		assertTrue(AppLauncher.follow(main) instanceof MyAccountActivity);
	}
}
