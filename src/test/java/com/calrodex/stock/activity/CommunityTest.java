package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.db.PersonDBHelper;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Store;
import host.AppLauncher;
import host.BackendTest;

import com.alibaba.fastjson.JSONObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Community screens through the app's code and the stand-in server: publishing a topic, a topic's
 * detail with its comments, praise, collect and a deleted original, the follow and fans lists, the
 * blacklist and reports, mentioning a picked member, the photo picker's limit.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends BackendTest {

	Store.Session session;

	@Before
	public void guestToken() {
		session = server.store().newGuest();
		StockApp.getInstance().getPrefs().edit().putString("token", session.token).commit();
	}

	/** the login call LoginActivity makes, stored the way its callback stores it */
	static void login(String mobile, String password) {
		final StockApp app = StockApp.getInstance();
		Map<String, Object> params = new HashMap<>();
		params.put("type", "mobile");
		params.put("guid", mobile);
		params.put("password", password);
		app.getApiClient().post("/member/bind", params, new ApiCallback(app, User.class) {
			@Override
			public void onResult(Object result) {
				User.store(app, (User) result);
				app.setLoggedIn(true);
			}
		});
		for (int i = 0; i < 10 && !app.isLoggedIn(); i++) {
			AppLauncher.settle(1000);
		}
		assertTrue("login failed", app.isLoggedIn());
	}

	static JSONObject topic(String id) {
		for (JSONObject t : server.store().topics) {
			if (t.getString("id").equals(id)) {
				return t;
			}
		}
		return null;
	}

	static String screen(Activity a) {
		return String.join(" / ", AppLauncher.texts(a.getWindow().getDecorView()));
	}

	@Test
	public void publishTopicReachesServerAndEmptyIsRefused() {
		login("13800000004", "abc123");
		AddTopicActivity add = Robolectric.buildActivity(AddTopicActivity.class, new Intent()).setup().get();
		int before = server.store().topics.size();
		add.findViewById(R.id.tv_right).performClick();
		AppLauncher.settle(500);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.store().topics.size());

		((EditText) add.findViewById(R.id.et_content)).setText("今天加仓了一点银行股。");
		add.findViewById(R.id.tv_right).performClick();
		AppLauncher.settle(1000);
		JSONObject last = server.store().topics.get(server.store().topics.size() - 1);
		assertEquals("今天加仓了一点银行股。", last.getString("text"));
		assertEquals(1004, last.getIntValue("uid"));
		assertTrue(add.isFinishing());
	}

	@Test
	public void topicDetailLoadsCommentsPraisesAndCollects() {
		login("13800000004", "abc123");
		Intent intent = new Intent().putExtra("weibo_id", "9002");
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
		AppLauncher.settle(1500);
		assertNotNull("post not loaded", detail.weiboItem);
		assertEquals(2, detail.commentList.size());
		assertEquals("量能还需要跟上。", detail.commentList.get(1).text);

		detail.findViewById(R.id.ll_praise).performClick();
		AppLauncher.settle(1500);
		assertEquals(19, topic("9002").getIntValue("praise_count"));

		detail.toggleFavorite();
		AppLauncher.settle(1000);
		assertTrue(server.store().isCollected("u1004", "weibo", "9002"));
	}

	@Test
	public void commentAndRepostShowInTheDetail() {
		login("13800000004", "abc123");
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
				new Intent().putExtra("weibo_id", "9003")).setup().get();
		AppLauncher.settle(1500);

		Intent comment = new Intent().putExtra("type", "comment").putExtra("item", detail.weiboItem);
		AddTopicActivity add = Robolectric.buildActivity(AddTopicActivity.class, comment).setup().get();
		((EditText) add.findViewById(R.id.et_content)).setText("最大回撤8%左右");
		add.findViewById(R.id.tv_right).performClick();
		AppLauncher.settle(1000);

		Intent transmit = new Intent().putExtra("type", "transmit").putExtra("item", detail.weiboItem);
		add = Robolectric.buildActivity(AddTopicActivity.class, transmit).setup().get();
		add.findViewById(R.id.tv_right).performClick();
		AppLauncher.settle(1000);
		assertEquals(1, topic("9003").getIntValue("transmitted_count"));

		detail = Robolectric.buildActivity(TopicDetailActivity.class,
				new Intent().putExtra("weibo_id", "9003")).setup().get();
		AppLauncher.settle(1500);
		assertTrue(screen(detail).contains("最大回撤8%左右"));
		assertEquals(2, detail.weiboItem.comment_count);
	}

	@Test
	public void repostOfDeletedOriginalShowsDeleted() {
		login("13800000001", "abc123");
		// 9010 reposts 9001; the author deletes 9001 through the detail screen's own call
		TopicDetailActivity original = Robolectric.buildActivity(TopicDetailActivity.class,
				new Intent().putExtra("weibo_id", "9001")).setup().get();
		AppLauncher.settle(1500);
		original.deleteContent("weibo", "9001");
		AppLauncher.settle(1000);
		assertEquals(0, topic("9001").getIntValue("status"));
		// a comment on it is refused and the screen stays for another try
		AddTopicActivity add = Robolectric.buildActivity(AddTopicActivity.class,
				new Intent().putExtra("type", "comment").putExtra("item", original.weiboItem)).setup().get();
		((EditText) add.findViewById(R.id.et_content)).setText("还在吗");
		add.findViewById(R.id.tv_right).performClick();
		AppLauncher.settle(1000);
		assertEquals("该话题已被作者删除", ShadowToast.getTextOfLatestToast());
		assertTrue(!add.isFinishing() && add.findViewById(R.id.tv_right).isEnabled());

		TopicDetailActivity repost = Robolectric.buildActivity(TopicDetailActivity.class,
				new Intent().putExtra("weibo_id", "9010")).setup().get();
		AppLauncher.settle(1500);
		assertEquals(0, repost.weiboItem.retweeted_status.status);
	}

	@Test
	public void serverRefusalsAreShown() {
		login("13800000004", "abc123");
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
				new Intent().putExtra("weibo_id", "9004")).setup().get();
		AppLauncher.settle(1500);
		// a second praise
		detail.praise("9004");
		AppLauncher.settle(800);
		detail.praise("9004");
		AppLauncher.settle(800);
		assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
		assertEquals(2, topic("9004").getIntValue("praise_count"));
		// someone else's post
		detail.deleteContent("weibo", "9002");
		AppLauncher.settle(800);
		assertEquals("无权删除", ShadowToast.getTextOfLatestToast());
		assertEquals(1, topic("9002").getIntValue("status") + (topic("9002").containsKey("status") ? 0 : 1));
	}

	@Test
	public void followsFansAndBlacklist() {
		login("13800000004", "abc123");
		server.store().addCollect("u1004", "member", "1001", server.store().now());
		server.store().addCollect("u1004", "shield", "1002", server.store().now());

		MyFollowActivity follow = Robolectric.buildActivity(MyFollowActivity.class, new Intent()).setup().get();
		AppLauncher.settle(2000);
		assertTrue(screen(follow), screen(follow).contains("价值投资老王"));

		MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class,
				new Intent().putExtra("id", 1001)).setup().get();
		AppLauncher.settle(2000);
		assertTrue(screen(fans), screen(fans).contains("股海新人"));

		BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class, new Intent()).setup().get();
		AppLauncher.settle(1000);
		assertTrue(screen(black).contains("趋势猎手"));
		black.unblockUser(1002);
		AppLauncher.settle(1500);
		assertFalse(server.store().isCollected("u1004", "shield", "1002"));
		assertFalse(screen(black).contains("趋势猎手"));
	}

	@Test
	public void pickedUserIsMentionedInThePost() {
		login("13800000004", "abc123");
		server.store().addCollect("u1004", "member", "1001", server.store().now());
		AddTopicActivity add = Robolectric.buildActivity(AddTopicActivity.class, new Intent()).setup().get();
		// the screen syncs the followed people into the local store on its own thread
		for (int i = 0; i < 20 && new PersonDBHelper(add).queryAllPeople().isEmpty(); i++) {
			AppLauncher.settle(250);
		}
		add.findViewById(R.id.bt_user).performClick();
		ShadowActivity.IntentForResult request = Shadows.shadowOf(add).getNextStartedActivityForResult();
		SelectUserActivity select = Robolectric.buildActivity(SelectUserActivity.class, request.intent).setup().get();
		assertTrue(screen(select), screen(select).contains("价值投资老王"));
		// row 0 is the section header
		((PullToRefreshPinnedSectionListView) select.findViewById(R.id.list)).getRefreshableView()
				.performItemClick(null, 1, 0);
		Shadows.shadowOf(add).callOnActivityResult(request.requestCode, Shadows.shadowOf(select).getResultCode(),
				Shadows.shadowOf(select).getResultIntent());
		assertEquals("@价值投资老王", ((EditText) add.findViewById(R.id.et_content)).getText().toString().trim());
		add.findViewById(R.id.tv_right).performClick();
		AppLauncher.settle(1000);
		JSONObject last = server.store().topics.get(server.store().topics.size() - 1);
		assertTrue(last.getString("text"), last.getString("text").contains("tuhaostock://uid:1001'"));
	}

	@Test
	public void photoPickerTakesNineAtMost() throws Exception {
		PhotoSupport.putPhoto();
		// what the topic screens send with nine photos already queued
		PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class,
				new Intent().putExtra("selectNum", 9)).setup().get();
		AppLauncher.settle(500);
		((GridView) wall.findViewById(R.id.photo_wall_grid)).getChildAt(0).performClick();
		assertEquals("最多可添加9张图片", ShadowToast.getTextOfLatestToast());
		assertTrue(wall.getSelectedImages() == null);
	}

	@Test
	public void reportMember() {
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
				new Intent().putExtra("uid", 1003)).setup().get();
		report.findViewById(R.id.btSubmit).performClick();
		AppLauncher.settle(1000);
		JSONObject last = server.store().reports.get(server.store().reports.size() - 1);
		assertEquals("1003", last.getString("id"));
		assertEquals(session.owner(), last.getString("from"));
	}
}
