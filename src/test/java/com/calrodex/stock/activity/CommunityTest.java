/*
 * Drives the community screens through the app's code and the test server as a user taps them, and
 * checks results in the server's store and in screen texts and toasts. Each test starts with a new
 * guest session whose token is saved in prefs. Tests that act as a member then call login, which
 * makes the same bind request LoginActivity makes and waits until the app is logged in. The
 * helpers find a topic in the store, join a screen's texts, open a topic detail already loaded,
 * and complete a compose screen started from another. PhotoSupport puts a photo on the device for
 * the picker tests, and installWeChat makes the payment SDK see WeChat installed.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.db.PersonDBHelper;
import com.calrodex.stock.net.ApiCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import backend.Store;
import host.AppLauncher;
import host.BackendTest;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Community screens through the app's code and the stand-in server, tapped as a user taps them:
 * publishing a topic, a topic's detail with its comments, praise, collect, tips and a deleted
 * original, the follow and fans lists, the blacklist and reports, mentioning a picked member, the
 * photo picker's limit.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends BackendTest {

	/**
	 * The guest session of this test; reportMember checks that a report is filed under its owner.
	 */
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
		// The callback stores the returned User and marks the app logged in, which the loop below
		// waits for.
		app.getApiClient().post("/member/bind", params, new ApiCallback(app, User.class) {
			@Override
			public void onResult(Object result) {
				User.store(app, (User) result);
				app.setLoggedIn(true);
			}
		});
		// Polls at most ten one-second settles, stopping as soon as the login lands; the assert
		// fails the test if it never does.
		for (int i = 0; i < 10 && !app.isLoggedIn(); i++) {
			AppLauncher.settle(1000);
		}
		assertTrue("login failed", app.isLoggedIn());
	}

	/**
	 * Returns the store's own topic, so reads after a call see updated counts, and it returns null
	 * for an unknown id.
	 */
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

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	static TopicDetailActivity openTopic(String id) {
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
				new Intent().putExtra("weibo_id", id)).setup().get();
		AppLauncher.settle(1500);
		return detail;
	}

	/** the compose screen the tapped control started, its text typed and its 发表 tapped */
	static AddTopicActivity publishFrom(Activity from, String text) throws Exception {
		AddTopicActivity add = (AddTopicActivity) AppLauncher.follow(from);
		// A null text leaves the field empty, as a wordless repost does.
		if (text != null) {
			((EditText) add.findViewById(R.id.et_content)).setText(text);
		}
		AppLauncher.tap(root(add), "发表");
		AppLauncher.settle(1000);
		return add;
	}

	@Test
	public void publishTopicOnceSomethingIsWritten() {
		login("13800000004", "abc123");
		AddTopicActivity add = Robolectric.buildActivity(AddTopicActivity.class, new Intent()).setup().get();
		EditText content = (EditText) add.findViewById(R.id.et_content);
		// tv_right is the 发表 control and stays disabled until the content holds more than blanks.
		assertFalse("发表 may be tapped with nothing written", add.findViewById(R.id.tv_right).isEnabled());
		content.setText("   ");
		assertFalse("发表 may be tapped with blanks only", add.findViewById(R.id.tv_right).isEnabled());

		content.setText("今天加仓了一点银行股。");
		AppLauncher.tap(root(add), "发表");
		AppLauncher.settle(1000);
		// A new topic is appended, so the store's last entry is the one just published.
		JSONObject last = server.store().topics.get(server.store().topics.size() - 1);
		assertEquals("今天加仓了一点银行股。", last.getString("text"));
		assertEquals(1004, last.getIntValue("uid"));
		assertTrue(add.isFinishing());
	}

	@Test
	public void topicDetailLabelsItsCountsPraisesAndCollects() {
		login("13800000004", "abc123");
		TopicDetailActivity detail = openTopic("9002");
		assertNotNull("post not loaded", detail.weiboItem);
		assertEquals(2, detail.commentList.size());
		String shown = screen(detail);
		assertTrue(shown, shown.startsWith("话题") && shown.contains("量能还需要跟上。"));
		// the counts stand by what they count: 2 comments
		assertTrue(shown, shown.endsWith("转发 / 评论 / 2 / 18"));

		AppLauncher.tap(root(detail), R.id.ll_praise);
		AppLauncher.settle(1500);
		// The praise raises the count from 18 to 19, and the screen's last count follows.
		assertEquals(19, topic("9002").getIntValue("praise_count"));
		assertTrue(screen(detail), screen(detail).endsWith("/ 19"));

		// iv_flush opens a dialog whose 收藏 item collects the post.
		AppLauncher.tap(root(detail), R.id.iv_flush);
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏");
		AppLauncher.settle(1000);
		assertTrue(server.store().isCollected("u1004", "weibo", "9002"));
	}

	@Test
	public void commentAndRepostShowInTheDetail() throws Exception {
		login("13800000004", "abc123");
		TopicDetailActivity detail = openTopic("9003");

		AppLauncher.tap(root(detail), "评论");
		publishFrom(detail, "最大回撤8%左右");
		// a repost may go without words
		AppLauncher.tap(root(detail), "转发");
		publishFrom(detail, null);
		// The repost counts toward the original's transmitted_count.
		assertEquals(1, topic("9003").getIntValue("transmitted_count"));

		// Reopened so the detail is loaded fresh from the server and shows the new comment.
		detail = openTopic("9003");
		assertTrue(screen(detail).contains("最大回撤8%左右"));
		assertEquals(2, detail.weiboItem.comment_count);
	}

	@Test
	public void deletingATopicIsConfirmedAndItsRepostShowsItDeleted() throws Exception {
		login("13800000001", "abc123");
		// 9010 reposts 9001; its author deletes 9001, confirming by the dialog's 删除
		TopicDetailActivity original = openTopic("9001");
		// confirmDelete opens the confirmation dialog; nothing is deleted until its 删除 is tapped.
		original.confirmDelete("weibo", "9001");
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		AppLauncher.settle(1000);
		// Status 0 marks the topic deleted in the store.
		assertEquals(0, topic("9001").getIntValue("status"));
		assertTrue(original.isFinishing());
		// a comment on it is refused and the screen stays for another try
		AddTopicActivity add = Robolectric.buildActivity(AddTopicActivity.class,
				new Intent().putExtra("type", "comment").putExtra("item", original.weiboItem)).setup().get();
		((EditText) add.findViewById(R.id.et_content)).setText("还在吗");
		AppLauncher.tap(root(add), "发表");
		AppLauncher.settle(1000);
		assertEquals("该话题已被作者删除", ShadowToast.getTextOfLatestToast());
		// After the refusal, 发表 is enabled again so the user can retry.
		assertTrue(!add.isFinishing() && add.findViewById(R.id.tv_right).isEnabled());

		TopicDetailActivity repost = openTopic("9010");
		// The repost's embedded original reports status 0 once 9001 is deleted.
		assertEquals(0, repost.weiboItem.retweeted_status.status);
	}

	@Test
	public void serverRefusalsAreShown() {
		login("13800000004", "abc123");
		TopicDetailActivity detail = openTopic("9004");
		// a second praise
		detail.praise("9004");
		AppLauncher.settle(800);
		detail.praise("9004");
		AppLauncher.settle(800);
		assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
		// The refused second praise leaves the count at 2.
		assertEquals(2, topic("9004").getIntValue("praise_count"));
		// someone else's post
		detail.deleteContent("weibo", "9002");
		AppLauncher.settle(800);
		assertEquals("无权删除", ShadowToast.getTextOfLatestToast());
		// The sum passes only if 9002 is undeleted: a status of 1 adds 0 to make 1, while a
		// missing key reads as 0 and adds 1.
		assertEquals(1, topic("9002").getIntValue("status") + (topic("9002").containsKey("status") ? 0 : 1));
	}

	/** WeChat installed, with the signature the SDK checks for and a version that can pay */
	static void installWeChat() throws Exception {
		// The signature the SDK compares against is read from its own class, so the fake package
		// passes that check.
		Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		sig.setAccessible(true);
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.signatures = new Signature[] {new Signature((String) sig.get(null))};
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = "com.tencent.mm";
		wechat.applicationInfo.metaData = new Bundle();
		// The metadata gives the SDK version at which the SDK allows payment.
		wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION",
				com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT);
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
	}

	@Test
	public void tipFromATopicIsOrderedAndStaysUnpaid() throws Exception {
		installWeChat();
		login("13800000004", "abc123");
		// 9001's author asks for tips; the 赏 shows once the comments are in view
		TopicDetailActivity detail = openTopic("9001");
		AppLauncher.tap(root(detail), R.id.iv_admire);
		Activity admire = AppLauncher.follow(detail);
		assertTrue(admire instanceof AdmireActivity);
		// The admire screen lists the author and the two amounts, 2 and 5.
		assertTrue(screen(admire), screen(admire).contains("价值投资老王 / 选择打赏金额 / 2 / 元 / 5 / 元"));

		AppLauncher.tap(root(admire), "5");
		AppLauncher.settle(1500);
		JSONArray tips = topic("9001").getJSONArray("tips");
		assertEquals(1, tips.size());
		assertEquals(1004, tips.getJSONObject(0).getIntValue("uid"));
		// The tip of 5 is recorded under the tipping member.
		assertEquals(5.0, tips.getJSONObject(0).getDoubleValue("number"), 0);
		// Status 0 means the tip is recorded but not paid.
		assertEquals(0, tips.getJSONObject(0).getIntValue("status"));
		// handed to WeChat as an admire order; the stand-in never hears of a payment
		assertEquals("ADMIRE", StockApp.getInstance().getOrderStatus().payFor);
		assertEquals(tips.getJSONObject(0).getString("order_no"), StockApp.getInstance().getOrderStatus().order_no);
		// The post's tip count stays 0, since no payment arrives.
		assertEquals(0, openTopic("9001").weiboItem.shang_info.count);
	}

	@Test
	public void aTopicWithoutTipsOffersNone() {
		login("13800000004", "abc123");
		TopicDetailActivity detail = openTopic("9003");
		// Topic 9003 asks for no tips, so the admire control stays hidden.
		assertFalse(detail.weiboItem.shang_status);
		assertFalse(detail.findViewById(R.id.iv_admire).isShown());
	}

	@Test
	public void followsFansAndBlacklist() {
		login("13800000004", "abc123");
		// Member 1004 follows 1001 and blacklists 1002 in the store before the screens load.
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
		// unblockUser is called directly; the row goes once the server's reply is handled.
		black.unblockUser(1002);
		AppLauncher.settle(1500);
		assertFalse(server.store().isCollected("u1004", "shield", "1002"));
		assertFalse(screen(black).contains("趋势猎手"));
	}

	@Test
	public void postWhosePhotoUploadIsRefusedCanBePublishedAgain() throws Exception {
		login("13800000004", "abc123");
		PhotoSupport.putPhoto();
		AddTopicActivity add = Robolectric.buildActivity(AddTopicActivity.class, new Intent()).setup().get();
		AppLauncher.tap(root(add), "图片");
		AppLauncher.tap(root(add), "相册");
		PhotoSupport.pickPhoto(add);
		((EditText) add.findViewById(R.id.et_content)).setText("收盘截图");
		// signed out on another device: the server refuses the photo
		Store.Session signedIn = server.store().session(StockApp.getInstance().getToken());
		Integer uid = signedIn.uid;
		// Clearing the uid on the server session makes the same token count as signed out until it
		// is restored.
		signedIn.uid = null;
		AppLauncher.tap(root(add), "发表");
		// Polls at most twenty half-second settles until the refusal toast appears.
		for (int i = 0; i < 20 && !"请先登录".equals(ShadowToast.getTextOfLatestToast()); i++) {
			AppLauncher.settle(500);
		}
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// signed in again, 发表 sends the post with its photo
		signedIn.uid = uid;
		AppLauncher.tap(root(add), "发表");
		// Polls until the screen finishes after the successful publish, at most twenty half-second
		// settles.
		for (int i = 0; i < 20 && !add.isFinishing(); i++) {
			AppLauncher.settle(500);
		}
		JSONObject last = server.store().topics.get(server.store().topics.size() - 1);
		assertEquals("收盘截图", last.getString("text"));
		assertTrue(add.isFinishing());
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
		AppLauncher.tap(root(add), "@好友");
		// The request is taken from the compose screen's shadow, and the picker's result is handed
		// back by hand through callOnActivityResult.
		ShadowActivity.IntentForResult request = Shadows.shadowOf(add).getNextStartedActivityForResult();
		SelectUserActivity select = Robolectric.buildActivity(SelectUserActivity.class, request.intent).setup().get();
		AppLauncher.settle(250);
		assertTrue(screen(select), screen(select).startsWith("选择提醒的人"));
		AppLauncher.tap(root(select), "价值投资老王");
		Shadows.shadowOf(add).callOnActivityResult(request.requestCode, Shadows.shadowOf(select).getResultCode(),
				Shadows.shadowOf(select).getResultIntent());
		assertEquals("@价值投资老王", ((EditText) add.findViewById(R.id.et_content)).getText().toString().trim());
		AppLauncher.tap(root(add), "发表");
		AppLauncher.settle(1000);
		JSONObject last = server.store().topics.get(server.store().topics.size() - 1);
		// The mention is stored as a link that carries uid 1001.
		assertTrue(last.getString("text"), last.getString("text").contains("tuhaostock://uid:1001'"));
	}

	@Test
	public void photoPickerTakesNineAtMost() throws Exception {
		PhotoSupport.putPhoto();
		// what the topic screens send with nine photos already queued
		PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class,
				new Intent().putExtra("selectNum", 9)).setup().get();
		AppLauncher.settle(500);
		AppLauncher.tap(((GridView) wall.findViewById(R.id.photo_wall_grid)).getChildAt(0));
		assertEquals("最多可添加9张图片", ShadowToast.getTextOfLatestToast());
		// No picture is selected once the limit of nine is hit.
		assertTrue(wall.getSelectedImages() == null);
	}

	@Test
	public void reportMember() {
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
				new Intent().putExtra("uid", 1003)).setup().get();
		AppLauncher.tap(root(report), "色情");
		AppLauncher.tap(root(report), "提交");
		AppLauncher.settle(1000);
		JSONObject last = server.store().reports.get(server.store().reports.size() - 1);
		assertEquals("1003", last.getString("id"));
		assertEquals("sex", last.getString("type"));
		// The report is filed under the guest session's owner, since no member signs in here.
		assertEquals(session.owner(), last.getString("from"));
	}
}
