/*
 * Checks that WeChat's refresh broadcast makes the app send exactly one register broadcast when a
 * WeChat package carrying the SDK's expected signature is installed, and none otherwise.
 * installWeChat reads that signature from the SDK by reflection and installs a matching package in
 * Robolectric's package manager. registerMessages picks out the register broadcasts from all
 * broadcasts sent during the test.
 */
package com.calrodex.stock.receiver;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's refresh broadcast makes the app register itself with WeChat (the SDK's register message to com.tencent.mm).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest extends BackendTest {

	static final String REGISTER = "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER";


	/** WeChat installed with the signature the SDK checks for */
	private static void installWeChat() throws Exception {
		// The field is private, so it is read by reflection and made accessible; the installed
		// package then carries exactly the signature the SDK compares against.
		Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		sig.setAccessible(true);
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.signatures = new Signature[] {new Signature((String) sig.get(null))};
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
	}

	private static List<Intent> registerMessages() {
		List<Intent> sent = new ArrayList<>();
		// getBroadcastIntents holds every broadcast sent so far in the test, so filtering by
		// action isolates the register messages.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (REGISTER.equals(i.getAction())) {
				sent.add(i);
			}
		}
		return sent;
	}

	@Test
	public void refreshRegistersTheAppWithWeChat() throws Exception {
		installWeChat();
		AppLauncher.deliver(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

		List<Intent> sent = registerMessages();
		// Exactly one register message must be sent per refresh.
		assertEquals(1, sent.size());
		assertEquals("weixin://registerapp?appid=YOUR_WECHAT_APP_ID", sent.get(0).getStringExtra("_mmessage_content"));
		// The register message names the sending package, which must be this app's own.
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.get(0).getStringExtra("_mmessage_appPackage"));
	}

	@Test
	public void withoutWeChatNothingIsRegistered() throws Exception {
		// No package is installed here, so the SDK finds no WeChat and sends no register message.
		AppLauncher.deliver(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		assertTrue(registerMessages().isEmpty());
	}
}
