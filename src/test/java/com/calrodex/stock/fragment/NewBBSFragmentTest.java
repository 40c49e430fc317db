package com.calrodex.stock.fragment;

import android.support.v4.app.FragmentActivity;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.NewBBSActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The community tab lists the stand-in's hot posts page by page. */
@RunWith(RobolectricTestRunner.class)
public class NewBBSFragmentTest {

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
	public void hotFeedPagesThroughPosts() {
		FragmentActivity activity = Robolectric.buildActivity(NewBBSActivity.class).setup().get();
		AppLauncher.settle(2000);
		NewBBSFragment bbs = (NewBBSFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
		WeiboListFragment2 hot = bbs.hotFragment;
		assertEquals(20, hot.items.size());
		// the most praised, commented and forwarded first
		assertEquals("9001", hot.items.get(0).id);
		hot.loadWeibo(hot.offset, 20);
		AppLauncher.settle(1000);
		assertEquals(server.store().topics.size(), hot.items.size());
		assertEquals(hot.items.size(), hot.offset);
		assertTrue(String.join("/", AppLauncher.texts(activity.getWindow().getDecorView())).contains("社区"));
	}
}
