/*
 * Tests the invite page: a signed-in user opens it from the Me tab of the main screen. The
 * WebView's loaded URL and its served HTML, fetched directly, show the SMS share target. The two
 * bridge handlers are then called directly. The token handler's answer is captured through a
 * callback, and the share handler with target 5 starts an SMS intent whose body ends in a short
 * link. The share is then counted in the server store.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The invite page, opened from the Me tab: its bridge gets the token, and a share by SMS sends
 * the shortened link and is reported to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest extends BackendTest {

	@Test
	public void smsShareSendsShortLinkAndIsReported() throws Exception {
		MeSupport.login("13800000001", "abc123");
		Activity main = MeSupport.openMain().get();
		// The result of following the main screen is discarded; the main screen itself stays the
		// one that is tapped.
		AppLauncher.follow(main);
		AppLauncher.tap(main.getWindow().getDecorView(), R.id.rb_me);
		AppLauncher.settle(1500);
		AppLauncher.tap(main.getWindow().getDecorView(), "邀请有奖");
		Activity top = AppLauncher.follow(main);
		assertTrue("on " + top.getClass().getSimpleName(), top instanceof InviteActivity);
		InviteActivity invite = (InviteActivity) top;
		// the page it loads is served: the share targets it hands to WEB_SHARE
		String url = Shadows.shadowOf((WebView) invite.findViewById(R.id.wv)).getLastLoadedUrl();
		assertEquals(server.url() + "/ppp/invite/html/i1.html", url);
		// The \A delimiter makes Scanner return the whole response body as a single token.
		try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
			String html = page.next();
			assertTrue(html, html.contains("<title>邀请有奖</title>") && html.contains("callHandler('WEB_SHARE',{target:5});\">短信"));
		}

		// The handler answers through its callback rather than a return value, so the reference
		// captures what was passed; the request data is null.
		AtomicReference<Object> answer = new AtomicReference<>();
		new InviteBridgeHandler(invite).wVJBHandler(null, answer::set);
		JSONObject token = (JSONObject) answer.get();
		assertEquals(StockApp.getInstance().getToken(), token.getString("token"));
		assertEquals(1, token.getInt("code"));

		// Target 5 is the value the page's SMS link sends. No callback is given, and the 1.5 s
		// wait lets the share finish before the started intent is read.
		new InviteTargetHandler(invite).wVJBHandler(new JSONObject().put("target", 5), null);
		AppLauncher.settle(1500);
		Intent sms = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The expected short link is the server URL, then /s/, then the hex hashCode of the full
		// invite page URL.
		assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").endsWith(server.url() + "/s/"
				+ Integer.toHexString((server.url() + "/ppp/invite/html/i1.html").hashCode())));
		// The share is counted under key "1001", and the count is exactly 1.
		assertEquals(1, server.store().me.getJSONObject("shares").getIntValue("1001"));
	}
}
