/*
 * Opens MainActivity, switches to the Me tab as a guest or after logging in, and reads the tab's
 * views and the intents its taps start. next reads the class name of the next started activity, so
 * each tap that starts one is followed by exactly one read, in order. memberSeesNameAndCounts
 * stores follow records before login, and the counts shown come from them.
 */
package com.calrodex.stock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.MessageNewActivity;
import com.calrodex.stock.activity.MyActActivity;
import com.calrodex.stock.activity.MyinfoActivity;
import com.calrodex.stock.activity.SettingsActivity;
import com.calrodex.stock.activity.MeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.Store;
import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;

/**
 * The Me tab of MainActivity: a guest's login entry, a member's name and counts from the stand-in, and
 * the entries a member taps: 个人资料, settings, messages, the activity centre.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends BackendTest {

	/** MainActivity with the Me tab chosen */
	static Activity openMeTab() {
		// Guest or login state is set by the caller before this runs.
		Activity main = MeSupport.openMain().get();
		AppLauncher.tap(main.getWindow().getDecorView(), R.id.rb_me);
		AppLauncher.settle(1000);
		return main;
	}

	static String next() {
		// Expects an activity to have been started, so it is called only right after a tap that
		// starts one.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void guestSeesLoginEntry() {
		MeSupport.guest();
		Activity main = openMeTab();

		assertEquals(View.VISIBLE, main.findViewById(R.id.gusetview).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.userview).getVisibility());
		// A guest sees the title 我 and a follow count of 0.
		assertEquals("我", ((TextView) main.findViewById(R.id.title_name)).getText().toString());
		assertEquals("0", ((TextView) main.findViewById(R.id.followtx)).getText().toString());

		AppLauncher.tap(main.getWindow().getDecorView(), "登录");
		assertEquals(LoginActivity.class.getName(), next());
	}

	@Test
	public void memberSeesNameAndCounts() {
		Store store = server.store();
		// 1001 follows 1002 and 1003; 1004 follows 1001
		store.addCollect("u1001", "member", "1002", store.now());
		store.addCollect("u1001", "member", "1003", store.now());
		store.addCollect("u1004", "member", "1001", store.now());
		MeSupport.login("13800000001", "abc123");
		Activity main = openMeTab();

		assertEquals(View.GONE, main.findViewById(R.id.gusetview).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.userview).getVisibility());
		assertEquals("价值投资老王", ((TextView) main.findViewById(R.id.name)).getText().toString());
		// 1001's two follows give 2; the single follower, 1004, gives 1.
		assertEquals("2", ((TextView) main.findViewById(R.id.followtx)).getText().toString());
		assertEquals("1", ((TextView) main.findViewById(R.id.fanstx)).getText().toString());
		// a yellow VIP gets the badge
		assertEquals(View.VISIBLE, main.findViewById(R.id.avatar_addV).getVisibility());
	}

	@Test
	public void memberOpensProfileSettingsAndMessages() throws Exception {
		MeSupport.login("13800000001", "abc123");
		Activity main = openMeTab();
		// the Me tab's own views (the hidden home tab has a message icon too)
		View root = (View) main.findViewById(R.id.sl_container).getParent();
		// Clears the intents started while the screen opened, so next() sees only what the taps
		// below start.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		AppLauncher.tap(root, "个人资料");
		assertEquals(MyinfoActivity.class.getName(), next());
		AppLauncher.tap(root, "价值投资老王");
		Intent profile = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GeniusActivity.class.getName(), profile.getComponent().getClassName());
		// The profile is opened with the member's numeric id, 1001, as an int extra.
		assertEquals(1001, profile.getIntExtra("id", 0));
		AppLauncher.tap(root, R.id.iv_setting);
		assertEquals(SettingsActivity.class.getName(), next());
		AppLauncher.tap(root, R.id.iv_message);
		assertEquals(MessageNewActivity.class.getName(), next());
		AppLauncher.tap(root, "活动中心");
		assertEquals(MyActActivity.class.getName(), next());
	}
}
