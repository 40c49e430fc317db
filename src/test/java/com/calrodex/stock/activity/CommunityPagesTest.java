/*
 * Covers collection lists, a member's page, a member's posts and comments screens, and the picture
 * viewer a post opens, all against the test server. Each test starts from a fresh guest token
 * saved in the app's prefs; tests that act as a member sign in through CommunityTest.login. Data
 * is seeded straight into the server's store (collects, attachments, topic fields) before a screen
 * is built and settled. List sizes are read from the first ListView found, and server effects are
 * checked through the store's isCollected.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.fragment.CollectViewPointFragment;
import com.calrodex.stock.fragment.CollectWeiboFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Method;

import backend.Store;
import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Collected posts and viewpoints, a member's page (follow, blacklist, profile) and the member's posts
 * and comments.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPagesTest extends BackendTest {

	@Before
	public void guestToken() {
		Store.Session session = server.store().newGuest();
		// commit writes synchronously, so screens built next already read the guest token.
		StockApp.getInstance().getPrefs().edit().putString("token", session.token).commit();
	}

	/** rows of the first list under the view, less headers and footers */
	static int rowCount(View view) {
		if (view instanceof ListView) {
			ListAdapter adapter = ((ListView) view).getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				// Unwrapping drops header and footer rows: a list with one header and two rows
				// gives 2, not 3.
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			return adapter.getCount();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				int n = rowCount(((ViewGroup) view).getChildAt(i));
				if (n >= 0) {
					return n;
				}
			}
		}
		return -1;
	}

	@Test
	public void collectedViewpointsAreListed() {
		CommunityTest.login("13800000004", "abc123");
		// Two viewpoints and two posts are collected, so each of the two tabs must list two rows.
		server.store().addCollect("u1004", "viewpoint", "5001", server.store().now());
		server.store().addCollect("u1004", "viewpoint", "5002", server.store().now());
		server.store().addCollect("u1004", "weibo", "9002", server.store().now());
		server.store().addCollect("u1004", "weibo", "9003", server.store().now());
		MyCollectActivityNew collect = Robolectric.buildActivity(MyCollectActivityNew.class).setup().get();
		AppLauncher.settle(2500);
		int tabs = 0;
		// Only the two collect fragments are counted, and tabs then proves that both were created.
		for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
			if (f instanceof CollectViewPointFragment || f instanceof CollectWeiboFragment) {
				assertEquals(f.toString(), 2, rowCount(f.getView()));
				tabs++;
			}
		}
		assertEquals(2, tabs);
		String shown = String.join("/", AppLauncher.texts(collect.getWindow().getDecorView()));
		assertTrue(shown, shown.contains("五粮液(000858)"));

		FavoriteActivity favorite = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		AppLauncher.settle(2000);
		assertEquals(2, rowCount(favorite.getWindow().getDecorView()));
	}

	@Test
	public void memberPageFollowsAndBlacklists() throws Exception {
		CommunityTest.login("13800000004", "abc123");
		GeniusActivity page = Robolectric.buildActivity(GeniusActivity.class, new Intent().putExtra("id", 1003))
				.setup().get();
		AppLauncher.settle(1500);
		// The follow control toggles, so the second tap removes the follow the first tap added.
		AppLauncher.tap(page.findViewById(R.id.followlayout));
		AppLauncher.settle(1000);
		assertTrue(server.store().isCollected("u1004", "member", "1003"));
		AppLauncher.tap(page.findViewById(R.id.followlayout));
		AppLauncher.settle(1000);
		assertFalse(server.store().isCollected("u1004", "member", "1003"));

		// shieldUser is called directly with add and then delete, without the menu that would lead
		// to it.
		page.shieldUser("add");
		AppLauncher.settle(1500);
		assertTrue(server.store().isCollected("u1004", "shield", "1003"));
		// The page's own member object is marked blacklisted once the reply arrives.
		assertTrue(page.targetMember.isDefriend);
		page.shieldUser("delete");
		AppLauncher.settle(1500);
		assertFalse(server.store().isCollected("u1004", "shield", "1003"));

		AppLauncher.tap(page.getWindow().getDecorView(), R.id.avatar);
		String info = CommunityTest.screen(AppLauncher.follow(page));
		assertTrue(info, info.contains("量化小李") && info.contains("用数据说话"));
	}

	@Test
	public void memberPostsAndCommentsPages() {
		// type 0 asks for the member's posts and type 1 for the member's comments, and the title
		// feeds the screen's heading.
		MoreWeiBoActivity posts = Robolectric.buildActivity(MoreWeiBoActivity.class,
				new Intent().putExtra("type", 0).putExtra("id", 1003).putExtra("title", "量化小李")).setup().get();
		AppLauncher.settle(2000);
		String shown = CommunityTest.screen(posts);
		assertTrue(shown, shown.contains("量化小李的话题") && shown.contains("回测周期越长，结论越可靠。"));
		MoreWeiBoActivity comments = Robolectric.buildActivity(MoreWeiBoActivity.class,
				new Intent().putExtra("type", 1).putExtra("id", 1003).putExtra("title", "量化小李")).setup().get();
		AppLauncher.settle(2000);
		shown = CommunityTest.screen(comments);
		assertTrue(shown, shown.contains("量化小李的评论") && shown.contains("不能，停牌期间无法交易。"));
		assertEquals(2, rowCount(comments.getWindow().getDecorView()));
	}

	@Test
	public void postPictureOpensTheViewer() throws Exception {
		// a post of 1003 with two pictures
		for (int id = 1; id <= 2; id++) {
			// Each attachment is owned by member 1003 and holds empty data, so only its id
			// matters.
			server.store().attachments.add(JSONObject.parseObject("{\"id\":" + id + ",\"owner\":1003,\"data\":\"\"}"));
		}
		for (JSONObject t : server.store().topics) {
			if (t.getString("id").equals("9007")) {
				// Topic 9007 is pointed at attachments 1 and 2.
				t.put("attach", JSONArray.parseArray("[1,2]"));
			}
		}
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
				new Intent().putExtra("weibo_id", "9007")).setup().get();
		AppLauncher.settle(1500);
		WebView content = (WebView) detail.findViewById(R.id.wb_content);
		// The page's image listener is called the way the page script would call it: index 1 with
		// the two picture URLs.
		Object images = Shadows.shadowOf(content).getJavascriptInterface("imageListener");
		Method open = images.getClass().getMethod("openImage", int.class, String[].class);
		open.setAccessible(true);
		open.invoke(images, 1, new String[] { server.url() + "/attach/show?id=1", server.url() + "/attach/show?id=2" });
		Intent viewer = Shadows.shadowOf(detail).getNextStartedActivity();
		// The viewer gets each URL with &size=big appended; the second one is checked.
		assertEquals(server.url() + "/attach/show?id=2&size=big", viewer.getStringArrayExtra("image_urls")[1]);

		PictureViewActivity pictures = Robolectric.buildActivity(PictureViewActivity.class, viewer).setup().get();
		ViewPager pager = (ViewPager) pictures.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		// The pager opens on the tapped picture, index 1.
		assertEquals(1, pager.getCurrentItem());
	}
}
