/*
 * Checks that a password login stores the member and a token in StockApp, and that logout clears
 * the member, the cap account and its session while the same token stays in place.
 */
package com.calrodex.stock;

import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.bean.CapAccount;
import com.calrodex.stock.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * StockApp's login state: the signed-in user is stored, and logout drops it with the cap
 * account's session while the guest token stays.
 */
@RunWith(RobolectricTestRunner.class)
public class StockAppTest extends BackendTest {

	@Test
	public void logoutDropsTheUserButKeepsTheGuestToken() {
		StockApp app = StockApp.getInstance();
		// The test starts signed out, so the later assertion shows that login itself set the
		// state.
		assertFalse(app.isLoggedIn());
		MeSupport.login("13800000001", "abc123");
		String token = app.getToken();
		assertNotNull(token);
		assertTrue(app.isLoggedIn());
		// The name is read back from the stored User, not from the login response.
		assertEquals("价值投资老王", User.read(app).getName());
		// A cap account and password are set so logout has capital state to clear.
		app.setCapAccount(new CapAccount());
		app.setAccountPassword("135790");

		app.logout();
		assertFalse(app.isLoggedIn());
		assertNull(User.read(app));
		assertNull(app.getCapAccount());
		assertNull(app.getCapSession());
		// The token from before logout must still be the app's token afterwards.
		assertEquals(token, app.getToken());
	}
}
