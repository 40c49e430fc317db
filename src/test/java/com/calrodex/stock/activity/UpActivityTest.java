package com.calrodex.stock.activity;

import android.app.Activity;

import com.velrodor.android.thirdparty.upytg.UpWebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppLauncher;

import static org.junit.Assert.assertTrue;

/**
 * UpActivity signs the member in to the YTG portal (risk info, then upLogin) and opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class UpActivityTest {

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
	public void opensTheYtgPageForTheSignedInMember() throws Exception {
		MeSupport.login("13800000004", "123456");
		Activity up = Robolectric.buildActivity(UpActivity.class).setup().get();
		AppLauncher.settle(1500);
		Activity page = AppLauncher.follow(up);
		assertTrue(page instanceof UpWebViewActivity);
		assertTrue(page.getIntent().getStringExtra("url").startsWith("https://portal.example/app/gnLogin?loginstr="));
		assertTrue("gn1004".equals(page.getIntent().getStringExtra("uid")));
	}

	@Test
	public void aGuestIsSentToLogIn() throws Exception {
		MeSupport.guest();
		Activity up = Robolectric.buildActivity(UpActivity.class).setup().get();
		assertTrue(AppLauncher.follow(up) instanceof LoginActivity);
	}
}
