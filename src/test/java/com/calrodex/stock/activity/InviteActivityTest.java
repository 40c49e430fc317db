package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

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
		AppLauncher.follow(main);
		main.findViewById(R.id.rb_me).performClick();
		AppLauncher.settle(1500);
		main.findViewById(R.id.inviteview).performClick();
		Activity top = AppLauncher.follow(main);
		assertTrue("on " + top.getClass().getSimpleName(), top instanceof InviteActivity);
		InviteActivity invite = (InviteActivity) top;

		AtomicReference<Object> answer = new AtomicReference<>();
		new InviteBridgeHandler(invite).wVJBHandler(null, answer::set);
		JSONObject token = (JSONObject) answer.get();
		assertEquals(StockApp.getInstance().getToken(), token.getString("token"));
		assertEquals(1, token.getInt("code"));

		new InviteTargetHandler(invite).wVJBHandler(new JSONObject().put("target", 5), null);
		AppLauncher.settle(1500);
		Intent sms = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").endsWith(server.url() + "/s/"
				+ Integer.toHexString((server.url() + "/ppp/invite/html/i1.html").hashCode())));
		assertEquals(1, server.store().me.getJSONObject("shares").getIntValue("1001"));
	}
}
