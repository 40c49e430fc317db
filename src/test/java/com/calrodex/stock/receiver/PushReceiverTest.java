/*
 * Drives the push receiver with broadcasts on one action; the int extra "action" tells a payload
 * from a client id. push wraps a D object and a title into JSON bytes and delivers it. It then
 * finds the notification that appeared and returns the intent wrapped by its content
 * PendingIntent. opens adds checks for the target activity class and the "push" flag. The last
 * test registers a guest first, so a token exists to which the delivered client id can be bound.
 */
package com.calrodex.stock.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.AnnounceIndexActivity;
import com.calrodex.stock.activity.CurrentPositionActivity;
import com.calrodex.stock.activity.HistoryDealActivity;
import com.calrodex.stock.activity.InviteActivity;
import com.calrodex.stock.activity.MessageSupport;
import com.calrodex.stock.activity.MessageDetailActivity;
import com.calrodex.stock.activity.MyFavourActivity;
import com.calrodex.stock.activity.PriseActivity;
import com.calrodex.stock.activity.QSWebActivity;
import com.calrodex.stock.activity.SecretsDetailActivity;
import com.calrodex.stock.activity.ShareMainActivity;
import com.calrodex.stock.activity.StockIPOCalendarActivity;
import com.calrodex.stock.activity.UpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Getui broadcasts delivered to PushReceiver: each payload type posts a notification that opens its
 * screen; a client id is stored and bound on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest extends BackendTest {

	/**
	 * Every broadcast below uses this action: 10001 in "action" marks a payload and 10002 a client
	 * id.
	 */
	static final String ACTION = "com.igexin.sdk.action.YOUR_PUSH_APP_ID";

	private static List<Notification> notifications() {
		Application app = RuntimeEnvironment.getApplication();
		return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** the screen the notification of this payload opens, null when none is posted */
	private static Intent push(String d) {
		// Notifications from earlier pushes in the same test stay posted, so a snapshot taken
		// before delivery lets the loop pick out only the new one.
		List<Notification> before = notifications();
		// d is spliced in raw, so it must be a JSON object literal, for example
		// {"U":1004,"T":4003,"i":1}.
		String payload = "{\"D\":" + d + ",\"title\":\"推送标题\"}";
		Intent broadcast = new Intent(ACTION).putExtra("action", 10001)
				.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
		AppLauncher.deliver(broadcast);
		AppLauncher.settle(250);
		for (Notification n : notifications()) {
			// Only the first new notification is checked and returned; its EXTRA_TEXT must be the
			// payload title.
			if (!before.contains(n)) {
				assertEquals("推送标题", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
				// getSavedIntent gives the intent the PendingIntent wraps, that is, the screen a
				// tap would open.
				return Shadows.shadowOf(n.contentIntent).getSavedIntent();
			}
		}
		// Null means no new notification was posted within the settle time.
		return null;
	}

	private static Intent opens(String d, Class<?> screen) {
		Intent intent = push(d);
		// d is the failure message, so a wrong screen names the payload that caused it.
		assertEquals(d, screen.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("push", false));
		return intent;
	}

	@Test
	public void eachPayloadTypeOpensItsScreen() {
		// Signing in comes first: the other test shows that a signed-out user gets no notification
		// at all.
		MessageSupport.signIn();
		// T 1001 branches on t: "text" opens the message detail with i as its "id" extra, while
		// "html" (next line) opens the share screen.
		assertEquals("302", opens("{\"U\":1004,\"T\":1001,\"t\":\"text\",\"i\":\"302\"}", MessageDetailActivity.class)
				.getStringExtra("id"));
		opens("{\"U\":1004,\"T\":1001,\"t\":\"html\",\"i\":\"303\"}", ShareMainActivity.class);
		// For T 2001 and 2002 the payload's u, not its U, arrives as the int extra "uid".
		assertEquals(1002, opens("{\"U\":1004,\"T\":2001,\"i\":278,\"u\":1002}", HistoryDealActivity.class).getIntExtra("uid", 0));
		assertEquals(1002, opens("{\"U\":1004,\"T\":2002,\"i\":279,\"u\":1002}", CurrentPositionActivity.class).getIntExtra("uid", 0));
		opens("{\"U\":1004,\"T\":4003,\"i\":1}", PriseActivity.class);
		opens("{\"U\":1004,\"T\":4004,\"i\":1}", InviteActivity.class);
		assertEquals("gncg", opens("{\"U\":1004,\"T\":2003,\"i\":1}", com.cairh.app.sjkh.MainActivity.class)
				.getStringExtra("channel"));
		opens("{\"U\":1004,\"T\":2004,\"i\":1}", QSWebActivity.class);
		// "extra" is split at the colon: 501 becomes h_id and 8201 becomes p_id.
		Intent secrets = opens("{\"U\":1004,\"T\":5001,\"i\":1,\"extra\":\"501:8201\"}", SecretsDetailActivity.class);
		assertEquals(501, secrets.getIntExtra("h_id", 0));
		assertEquals(8201, secrets.getIntExtra("p_id", 0));
		// The M object reaches UpActivity re-serialised as the string extra "mobj".
		assertEquals("{\"a\":1}", opens("{\"U\":1004,\"T\":6001,\"i\":1,\"M\":{\"a\":1}}", UpActivity.class)
				.getStringExtra("mobj"));
		opens("{\"U\":1004,\"T\":4005,\"i\":1}", MyFavourActivity.class);
		// public ones reach every member
		opens("{\"U\":1001,\"T\":3001,\"i\":1}", AnnounceIndexActivity.class);
		opens("{\"U\":1001,\"T\":2005,\"i\":1}", StockIPOCalendarActivity.class);
	}

	@Test
	public void othersPrivatePayloadsOpenNoScreenAndSignedOutGetsNothing() {
		// This is checked before signIn; the same T 3001 reaches AnnounceIndexActivity once the
		// user is signed in.
		assertNull("signed out", push("{\"U\":1004,\"T\":3001,\"i\":1}"));
		MessageSupport.signIn();
		// another member's secrets notice is not shown at all
		assertNull(push("{\"U\":1001,\"T\":5001,\"i\":1,\"extra\":\"501:8201\"}"));
		// another member's chat message is shown but opens no screen of the app
		assertNull(push("{\"U\":1001,\"T\":1001,\"t\":\"text\",\"i\":\"304\"}").getComponent());
	}

	@Test
	public void clientIdIsStoredAndBoundToTheToken() {
		// The guest registration is allowed 2000 ms to finish, so a token exists when the client
		// id arrives.
		StockApp.getInstance().registerGuest(null);
		AppLauncher.settle(2000);
		Intent broadcast = new Intent(ACTION).putExtra("action", 10002).putExtra("clientid", "cid-42");
		AppLauncher.deliver(broadcast);
		AppLauncher.settle(500);
		assertEquals("cid-42", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("clientid", null));
		// The server's session is looked up by the app's current token, so this proves the
		// binding, not just the local storage.
		assertEquals("cid-42", server.store().session(StockApp.getInstance().getToken()).clientId);
	}
}
