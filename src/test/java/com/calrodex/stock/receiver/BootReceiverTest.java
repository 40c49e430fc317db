/*
 * Verifies that a connectivity broadcast registers a guest session when no token is held. A second
 * connectivity broadcast and a boot broadcast afterwards keep the same token and add no server
 * session.
 */
package com.calrodex.stock.receiver;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.calrodex.stock.StockApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * A connection coming up registers a guest when the app holds no token, and no second one after.
 */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest extends BackendTest {


	@Test
	public void connectionRegistersAGuestOnlyWithoutToken() {
		// Precondition: the receiver registers a guest only while no token is stored.
		assertNull(StockApp.getInstance().getToken());
		AppLauncher.deliver(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppLauncher.settle(2000);
		String token = StockApp.getInstance().getToken();
		assertNotNull(server.store().session(token));
		// The session count is recorded so the later broadcasts can be shown to add none.
		int sessions = server.store().sessions.size();

		AppLauncher.deliver(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppLauncher.deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
		AppLauncher.settle(1000);
		assertEquals(token, StockApp.getInstance().getToken());
		// An unchanged count shows that no second guest was registered on the server.
		assertEquals(sessions, server.store().sessions.size());
	}
}
