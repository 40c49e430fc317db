/*
 * Exercises the settings area against the shared backend store: logging out, the push switches,
 * the version check with its update dialog and download, and clearing the cache. Each test logs in
 * or enters as a guest through MeSupport, builds a screen or opens it by tapping, and taps by text
 * or id through AppLauncher. It then checks prefs, the store's me and system objects, dialogs,
 * toasts and started services. Two tests raise the store's app version to 2 so that an update is
 * offered. resetVersion restores version 1 after every test, so no test's result depends on the
 * order the tests run in.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.service.DownAppService;
import com.calrodex.stock.util.ImageFileUtils;
import com.calrodex.stock.view.RedTipTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Store;
import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Settings: log out, push settings, the version check and the update it offers, clearing the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends BackendTest {

	/**
	 * The store outlives a single test, so a raised version would make later tests offer an
	 * update; this restores version 1 and its summary.
	 */
	@After
	public void resetVersion() {
		server.store().system.getJSONObject("app").put("version", "1");
		server.store().system.getJSONObject("app").put("summary", "当前已是最新版本");
	}

	@Test
	public void logoutClearsUserAndMeTabShowsGuest() throws Exception {
		MeSupport.login("13800000002", "abc123");
		// The session is looked up while the token still names it, so after logout its uid can be
		// checked on the server side.
		Store.Session session = server.store().session(StockApp.getInstance().getToken());
		ActivityController<MainActivity> mainController = MeSupport.openMain();
		Activity main = mainController.get();
		// Its return value is not used; the taps that follow go to main itself.
		AppLauncher.follow(main);
		AppLauncher.tap(main.getWindow().getDecorView(), R.id.rb_me);
		AppLauncher.settle(1500);
		AppLauncher.tap(main.getWindow().getDecorView(), R.id.iv_setting);
		Activity settings = AppLauncher.follow(main);
		assertTrue(settings instanceof SettingsActivity);
		AppLauncher.settle(1500);

		AppLauncher.tap(settings.getWindow().getDecorView(), R.id.exit);
		// The exit button only opens a confirmation dialog; 退出登录 is tapped inside that dialog's
		// window.
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录");
		AppLauncher.settle(1000);

		// Logout is checked in four places: the screen finishes, no stored User is left, the app
		// reports logged out, and the server session's uid is null.
		assertTrue(settings.isFinishing());
		assertNull(User.read(settings));
		assertFalse(StockApp.getInstance().isLoggedIn());
		assertNull("still bound on the server", session.uid);
		// Pausing and resuming main makes the me tab check the login state again, after which the
		// guest view must be visible.
		mainController.pause().resume();
		AppLauncher.settle(1500);
		assertTrue(main.findViewById(R.id.gusetview).isShown());
	}

	@Test
	public void pushSettingLoadsAndSaves() {
		MeSupport.login("13800000001", "abc123");
		Activity push = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
		AppLauncher.settle(1500);
		Switch pushSwitch = (Switch) push.findViewById(R.id.push_switch);
		assertTrue(pushSwitch.isChecked());

		// Tapping 比赛通知 switches that item off. The pref is read with a default of true, so false
		// proves a write, and the store's push map must hold false under key 1001.
		AppLauncher.tap(push.getWindow().getDecorView(), "比赛通知");
		AppLauncher.settle(1500);
		assertFalse(StockApp.getInstance().getPrefs().getBoolean("competition", true));
		assertEquals(false, server.store().me.getJSONObject("push").getBoolean("1001"));

		// without the cached value the screen asks the server again
		StockApp.getInstance().getPrefs().edit().remove("competition").commit();
		// With the pref removed, the fresh screen can only get false from the store, since the
		// pref read above defaults to true.
		push = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
		AppLauncher.settle(1500);
		assertFalse(((Switch) push.findViewById(R.id.push_switch)).isChecked());
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		MeSupport.guest();
		// Version 2 against the installed 1.0 makes the check find an update, and the summary
		// becomes the dialog's message.
		server.store().system.getJSONObject("app").put("version", "2");
		server.store().system.getJSONObject("app").put("summary", "新增实盘交易");
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		AppLauncher.settle(1500);
		// The red mark must be on before any tap, from the check made when the screen opens.
		assertTrue(((RedTipTextView) settings.findViewById(R.id.versiontip)).redTip);

		AppLauncher.tap(settings.getWindow().getDecorView(), "软件更新");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("新增实盘交易", Shadows.shadowOf(dialog).getMessage().toString());
		AppLauncher.tap(dialog.getWindow().getDecorView(), "确定");
		Intent start = null;
		// The started service is polled for at most 40 rounds of settle(250), leaving the loop as
		// soon as one appears.
		for (int i = 0; i < 40 && start == null; i++) {
			AppLauncher.settle(250);
			start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		assertNotNull("download not started", start);
		assertEquals(DownAppService.class.getName(), start.getComponent().getClassName());
		// apkUrl must be the test server's download path, which the service is then started with.
		assertEquals(server.url() + "/download/gongniu.apk", start.getStringExtra("apkUrl"));

		// the service downloads the package and asks MainActivity to install it
		Robolectric.buildService(DownAppService.class, start).create().startCommand(0, 1);
		boolean installAsked = false;
		// Every round rescans all broadcasts, matching the action INSATLL_APP exactly as written.
		for (int i = 0; i < 40 && !installAsked; i++) {
			AppLauncher.settle(250);
			for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				installAsked |= "INSATLL_APP".equals(sent.getAction());
			}
		}
		assertTrue("no install broadcast", installAsked);
		// The package must land, non-empty, under the temp dir that ImageFileUtils gives for the
		// settings activity.
		File apk = new File(ImageFileUtils.getInstance().getTempDirPath(settings) + "/gongniu.apk");
		assertTrue(apk.length() > 0);
	}

	@Test
	public void theStartOffersANewerVersionThatTheLowestSupportedOneMayPutOff() throws Exception {
		MeSupport.guest();
		// the installed version 1 is the lowest that is still supported
		server.store().system.getJSONObject("app").put("version", "2");
		server.store().system.getJSONObject("app").put("summary", "新增实盘交易");
		// Only opening main runs the check here; the offer dialog is polled for like the download,
		// at most 40 rounds.
		MeSupport.openMain();
		AlertDialog dialog = null;
		for (int i = 0; i < 40 && dialog == null; i++) {
			AppLauncher.settle(250);
			dialog = ShadowAlertDialog.getLatestAlertDialog();
		}
		assertNotNull("no update offered", dialog);
		assertEquals("新增实盘交易", Shadows.shadowOf(dialog).getMessage().toString());
		// Cancel is offered because version 1 may still put off the update, and tapping it must
		// close the dialog.
		AppLauncher.tap(dialog.getWindow().getDecorView(), "取消");
		AppLauncher.settle(250);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sameVersionIsUpToDate() {
		MeSupport.guest();
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		AppLauncher.settle(1500);
		// With the store at version 1, the row has no red mark and shows the version name 1.0.
		assertFalse(((RedTipTextView) settings.findViewById(R.id.versiontip)).redTip);
		assertEquals("1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());

		// With nothing newer, 软件更新 gives only a toast. A null latest alert dialog proves that none
		// was built during this test.
		AppLauncher.tap(settings.getWindow().getDecorView(), "软件更新");
		AppLauncher.settle(1500);
		assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void clearCacheEmptiesTheCacheAfterTheDialogsWord() throws Exception {
		MeSupport.guest();
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// A 4096-byte file in the cache dir gives the clear something to remove and lets the size
		// label be checked to drop to 0.0Byte.
		File cached = new File(settings.getCacheDir(), "picture.cache");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(cached)) {
			out.write(new byte[4096]);
		}
		AppLauncher.tap(settings.getWindow().getDecorView(), "清除缓存");
		// The second 清除缓存 is the dialog's confirming button; the first tap only opened that
		// dialog.
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清除缓存");
		AppLauncher.settle(2000);

		assertFalse(cached.exists());
		// After clearing, the latest dialog's tip view holds the success text.
		assertEquals("缓存清除成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip)).getText().toString());
		assertEquals("0.0Byte", ((TextView) settings.findViewById(R.id.cache_size)).getText().toString());
	}
}
