/*
 * Tests the community screen and tab with a Picasso that records what it fetches. The @Before
 * method puts a new Picasso into Picasso's private static singleton by reflection, and the @After
 * method puts the previous one back. The recording downloader stores each address's content length
 * in fetched, which the publishing test compares with the decoded size of the last upload in the
 * store. The other tests page through the hot feed and the live rooms, checking counts against the
 * store and removing added rooms in finally.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.AddTopicActivity;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.activity.NewBBSActivity;
import com.calrodex.stock.activity.PhotoSupport;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The community tab: the stand-in's hot posts page by page; from the main screen, its title on top and
 * a post with a picked photo published through its 发表.
 */
@RunWith(RobolectricTestRunner.class)
public class NewBBSFragmentTest extends BackendTest {

	/** the size of what each address gave the feed's Picasso */
	final Map<String, Long> fetched = new ConcurrentHashMap<>();
	/**
	 * The singleton held before the test, put back afterwards so other tests keep their Picasso.
	 */
	Object previous;

	/** Picasso fetching over the network as it does by default, noting what it fetched */
	@Before
	public void recordingPicasso() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Each load goes through the default URL downloader first and records the length only
		// after it returns, so a load that throws records nothing.
		Picasso picasso = new Picasso.Builder(app).downloader(new UrlConnectionDownloader(app) {
			@Override
			public Response load(Uri uri, int networkPolicy) throws IOException {
				Response response = super.load(uri, networkPolicy);
				fetched.put(uri.toString(), response.getContentLength());
				return response;
			}
		}).build();
		// Setting the static field by reflection replaces whatever instance is already in place;
		// null is the target because the field is static.
		previous = singleton().get(null);
		singleton().set(null, picasso);
	}

	@After
	public void restorePicasso() throws Exception {
		singleton().set(null, previous);
	}

	/**
	 * Looks up Picasso's private static field on every call and makes it accessible.
	 */
	static Field singleton() throws NoSuchFieldException {
		Field singleton = Picasso.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		return singleton;
	}

	@Test
	public void hotFeedPagesThroughPosts() {
		FragmentActivity activity = Robolectric.buildActivity(NewBBSActivity.class).setup().get();
		AppLauncher.settle(2000);
		NewBBSFragment bbs = (NewBBSFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
		WeiboListFragment2 hot = bbs.hotFragment;
		// The first page holds 20 posts.
		assertEquals(20, hot.items.size());
		// the most praised, commented and forwarded first
		assertEquals("9001", hot.items.get(0).id);
		// Asking for 20 more from the current offset brings in the rest of the store's topics, so
		// the item count and the offset both equal the store's topic count.
		hot.loadWeibo(hot.offset, 20);
		AppLauncher.settle(1000);
		assertEquals(server.store().topics.size(), hot.items.size());
		assertEquals(hot.items.size(), hot.offset);
		// The texts are joined with / and searched as one string for the title.
		assertTrue(String.join("/", AppLauncher.texts(activity.getWindow().getDecorView())).contains("社区"));
	}

	@Test
	public void liveRoomsSwipedAtTheEndTwiceLoadTheNextPageOnce() {
		java.util.List<com.alibaba.fastjson.JSONObject> added = new java.util.ArrayList<>();
		for (int i = 1; i <= 21; i++) {
			// Each added room is a clone of the store's first room with only h_id (601 to 621) and
			// online (11 to 31) changed.
			com.alibaba.fastjson.JSONObject room = (com.alibaba.fastjson.JSONObject) server.store().rooms.get(0).clone();
			room.put("h_id", 600 + i);
			room.put("online", 10 + i);
			added.add(room);
		}
		server.store().rooms.addAll(added);
		try {
			FragmentActivity activity = Robolectric.buildActivity(NewBBSActivity.class).setup().get();
			AppLauncher.settle(2000);
			AppLauncher.tap(activity.getWindow().getDecorView(), "牛人直播");
			AppLauncher.settle(1500);
			// Drawing the window once lets the pager move to the chosen page.
			activity.getWindow().getDecorView().draw(new android.graphics.Canvas(
					android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)));
			AppLauncher.settle(100);
			LiveListFragment2 live = null;
			// The live list is a child of the content fragment; the last LiveListFragment2 among
			// its children is taken.
			for (Fragment f : activity.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getFragments()) {
				if (f instanceof LiveListFragment2) {
					live = (LiveListFragment2) f;
				}
			}
			// With 21 rooms added, the first page is full at 20.
			assertEquals(20, live.roomAdapter.getCount());
			android.widget.ListView list = ((com.calrodex.stock.view.pullrefresh.PullToRefreshListView) live.getView()
					.findViewById(R.id.pullLayout)).getRefreshableView();
			com.calrodex.stock.activity.RankingScreensTest.swipeUpTwiceAtTheEnd(activity, list);
			java.util.Set<Integer> rooms = new java.util.HashSet<>();
			for (int i = 0; i < live.roomAdapter.getCount(); i++) {
				rooms.add(live.roomAdapter.getRoom(i).zb.h_id);
			}
			// Distinct ids equal to the store's room count mean every room arrived; equal to the
			// adapter count, that none came twice.
			assertEquals(rooms.toString(), server.store().rooms.size(), rooms.size());
			assertEquals(rooms.size(), live.roomAdapter.getCount());
		} finally {
			server.store().rooms.removeAll(added);
		}
	}

	/** the community tab of the app's main screen, opened by its tab */
	static NewBBSFragment openCommunityTab(MainActivity main) {
		// Selects the tab by its radio button id, then looks for the fragment among the activity's
		// top fragments.
		AppLauncher.tap(main.getWindow().getDecorView(), R.id.rb_bbs);
		AppLauncher.settle(2000);
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof NewBBSFragment) {
				return (NewBBSFragment) f;
			}
		}
		throw new AssertionError("no community tab");
	}

	@Test
	public void communityTabShowsItsTitleOnTopAndPublishesAPostWithAPickedPhoto() throws Exception {
		// Login and the photo set-up come before the main screen is built.
		MeSupport.login("13800000004", "abc123");
		PhotoSupport.putPhoto();
		MainActivity main = MeSupport.openMain().get();
		NewBBSFragment bbs = openCommunityTab(main);
		View root = main.getWindow().getDecorView();
		// The screen y of 社区 must be less than that of 我的关注, so the title sits above the tabs.
		int[] title = new int[2], tabs = new int[2];
		AppLauncher.find(root, "社区").getLocationOnScreen(title);
		AppLauncher.find(root, "我的关注").getLocationOnScreen(tabs);
		assertTrue("title under the tabs", title[1] < tabs[1]);
		AppLauncher.screenshot(main);

		AppLauncher.tap(root, "发表");
		AppLauncher.settle(1000);
		AddTopicActivity add = (AddTopicActivity) AppLauncher.follow(main);
		View form = add.getWindow().getDecorView();
		// With nothing written yet, the form's 发表 in the title bar is disabled.
		assertFalse("发表 may be tapped with nothing written", add.findViewById(R.id.tv_right).isEnabled());
		AppLauncher.tap(form, "图片");
		AppLauncher.tap(form, "相册");
		PhotoSupport.pickPhoto(add);
		((EditText) add.findViewById(R.id.et_content)).setText("今天的盘面截图");
		AppLauncher.tap(form, "发表");
		// Polls up to 20 times, 500 ms apart, until the form finishes after sending.
		for (int i = 0; i < 20 && !add.isFinishing(); i++) {
			AppLauncher.settle(500);
		}
		assertTrue(add.isFinishing());

		// pulled down, the feed shows the new post on top with its picture, over the older ones it had
		FollowWeiboFragment follow = bbs.followFragment;
		// before is read ahead of the refresh, so exactly one more item means the post was added
		// without losing or doubling the older ones.
		int before = follow.items.size();
		((PullToRefreshBase) follow.getView().findViewById(R.id.list)).doPullRefreshing(true, 0);
		AppLauncher.settle(1500);
		assertEquals("今天的盘面截图", follow.items.get(0).text);
		assertEquals(before + 1, follow.items.size());
		assertEquals(1, follow.items.get(0).imgs_detail.size());
		// and the picture shown is the uploaded one, fetched from the stand-in
		String shown = follow.items.get(0).imgs_detail.get(0).url + follow.items.get(0).imgs_attr.small;
		// Waits up to 20 times, 250 ms apart, for Picasso to record that address.
		for (int i = 0; i < 20 && !fetched.containsKey(shown); i++) {
			AppLauncher.settle(250);
		}
		// The last attachment in the store holds the uploaded data as MIME Base64; its decoded
		// byte count must equal the content length Picasso recorded for the shown address.
		String sent = server.store().attachments.get(server.store().attachments.size() - 1).getString("data");
		assertEquals(shown + " " + fetched, Long.valueOf(Base64.getMimeDecoder().decode(sent).length), fetched.get(shown));
	}
}
