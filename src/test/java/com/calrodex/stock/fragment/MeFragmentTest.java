package com.calrodex.stock.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.LoginActivity;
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
 * The Me tab of MainActivity: a guest's login entry, a member's name and counts from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends BackendTest {

	/** MainActivity with the Me tab chosen */
	static Activity openMeTab() {
		Activity main = MeSupport.openMain().get();
		main.findViewById(R.id.rb_me).performClick();
		AppLauncher.settle(1000);
		return main;
	}

	@Test
	public void guestSeesLoginEntry() {
		MeSupport.guest();
		Activity main = openMeTab();

		assertEquals(View.VISIBLE, main.findViewById(R.id.gusetview).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.userview).getVisibility());
		assertEquals("我", ((TextView) main.findViewById(R.id.title_name)).getText().toString());
		assertEquals("0", ((TextView) main.findViewById(R.id.followtx)).getText().toString());

		main.findViewById(R.id.login).performClick();
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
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
		assertEquals("2", ((TextView) main.findViewById(R.id.followtx)).getText().toString());
		assertEquals("1", ((TextView) main.findViewById(R.id.fanstx)).getText().toString());
		// a yellow VIP gets the badge
		assertEquals(View.VISIBLE, main.findViewById(R.id.avatar_addV).getVisibility());
	}
}
