/*
 * Tests the community bar screens: choosing a bar and posting a topic, and the bar page's bridge
 * handlers for titles, comments, replies, reports and new posts. It also covers photo attachments,
 * including a refused upload that is sent again, the logged-out redirects, and a stock's own bar
 * list. Before each test a new guest session is made in the shared store and its token written to
 * prefs, and most tests then log in through CommunityTest.login. fromPage pushes handler messages
 * into the web view's bridge, and publish fills and submits a topic. rows and last read what the
 * store's weiba object holds, so assertions compare the UI's effect with the stored rows.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URL;

import javax.imageio.ImageIO;

import backend.Store;
import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The stock bars: picking a bar and posting a topic, the bar page's bridge calls, a stock's bar. */
@RunWith(RobolectricTestRunner.class)
public class StockBarTest extends BackendTest {

	/**
	 * The guest session that guestToken creates before each test.
	 */
	Store.Session session;

	@Before
	public void guestToken() {
		// Every test starts with a guest token in prefs, so even the logged-out test runs with a
		// session the server knows.
		session = server.store().newGuest();
		StockApp.getInstance().getPrefs().edit().putString("token", session.token).commit();
	}

	/**
	 * Reads a named array of the weiba object, such as posts, comments, replies or bars, afresh on
	 * each call, so rows added by the app are seen.
	 */
	static JSONArray rows(String name) {
		return server.store().weiba.getJSONArray(name);
	}

	/**
	 * An empty array has no last row: the index becomes -1 and the read throws.
	 */
	static JSONObject last(String name) {
		return rows(name).getJSONObject(rows(name).size() - 1);
	}

	/** a message from the bar's page through the bridge's JavaScript interface */
	static void fromPage(StockBarActivity bar, String handler, String data) throws Exception {
		WebView web = (WebView) bar.findViewById(R.id.web);
		// The message reaches _dispatchMessageFromJS on the registered bridge object through
		// reflection, the same entry the page's script uses.
		Object js = Shadows.shadowOf(web).getJavascriptInterface("_injectedJavascriptObject");
		Method dispatch = js.getClass().getMethod("_dispatchMessageFromJS", String.class);
		dispatch.setAccessible(true);
		// callbackId is fixed as cb1, and data is pasted in unquoted, so callers must pass valid
		// JSON text.
		dispatch.invoke(js, "{\"handlerName\":\"" + handler + "\",\"callbackId\":\"cb1\",\"data\":" + data + "}");
		// Each message ends with a settle, so callers assert on the next line.
		AppLauncher.settle(500);
	}

	/** the topic filled in and published; the bar's post the server now holds last */
	static JSONObject publish(TopicActivity topic, String title, String content) {
		((EditText) topic.findViewById(R.id.title)).setText(title);
		((EditText) topic.findViewById(R.id.content)).setText(content);
		AppLauncher.tap(topic.getWindow().getDecorView(), "发表");
		// Polled for up to 20 rounds of 500 ms until the topic finishes. Finishing is the sign the
		// post was accepted, because a refused post leaves the screen open.
		for (int i = 0; i < 20 && !topic.isFinishing(); i++) {
			AppLauncher.settle(500);
		}
		assertTrue(topic.isFinishing());
		// The newest posts row is returned, which assumes no other post arrived during the wait.
		return last("posts");
	}

	@Test
	public void pickBarAndPublishTopic() throws Exception {
		CommunityTest.login("13800000004", "abc123");
		SelectCommunityActivity select = Robolectric.buildActivity(SelectCommunityActivity.class).setup().get();
		AppLauncher.settle(1500);
		// Three bars are listed. The second one's logo URL is fetched and decoded by ImageIO,
		// which returns null for data it cannot read as a picture.
		assertEquals(3, select.communities.size());
		assertTrue(String.join("/", AppLauncher.texts(select.getWindow().getDecorView())).contains("贵州茅台吧"));
		// the logo each bar shows is served as a picture
		assertNotNull(ImageIO.read(new URL(select.communities.get(1).imageUrl)));
		AppLauncher.tap(select.getWindow().getDecorView(), "贵州茅台吧");
		Intent started = Shadows.shadowOf(select).getNextStartedActivity();
		// The chosen bar's id 2 travels as barid and comes back in the stored post as weiba_id.
		assertEquals(2, started.getIntExtra("barid", -1));

		TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, started).setup().get();
		JSONObject post = publish(topic, "茅台还能买吗", "估值回到中位数了。");
		assertEquals("茅台还能买吗", post.getString("title"));
		assertEquals(2, post.getIntValue("weiba_id"));
	}

	@Test
	public void topicNeedsTitleAndContentAndAnOpenBar() {
		CommunityTest.login("13800000004", "abc123");
		// The post count is taken first, so each refusal below is proven by an unchanged count.
		int before = rows("posts").size();
		TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("barid", 1))
				.setup().get();
		// With both fields empty the title check fires first; filling only the title moves the
		// refusal to the content.
		AppLauncher.tap(topic.getWindow().getDecorView(), "发表");
		assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
		((EditText) topic.findViewById(R.id.title)).setText("标题");
		AppLauncher.tap(topic.getWindow().getDecorView(), "发表");
		assertEquals("话题内容不能为空", ShadowToast.getTextOfLatestToast());
		AppLauncher.settle(500);
		assertEquals(before, rows("posts").size());

		// a bar that takes no posts: the server's refusal is shown and the screen stays
		rows("bars").getJSONObject(2).put("can_post", 0);
		// can_post is set to 0 on the store row directly, before the screen for barid 3 opens.
		topic = Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("barid", 3)).setup().get();
		((EditText) topic.findViewById(R.id.title)).setText("标题");
		((EditText) topic.findViewById(R.id.content)).setText("内容");
		AppLauncher.tap(topic.getWindow().getDecorView(), "发表");
		AppLauncher.settle(1500);
		assertEquals(before, rows("posts").size());
		// uploading false means the refused send left the screen ready to try again.
		assertTrue(!topic.isFinishing() && !topic.uploading);
	}

	@Test
	public void barPageBridgeCommentsRepliesReportsAndTitles() throws Exception {
		CommunityTest.login("13800000004", "abc123");
		StockBarActivity bar = Robolectric.buildActivity(StockBarActivity.class,
				new Intent().putExtra("post_id", 101).putExtra("name", "股市大家谈")).setup().get();
		// WV_SYNC_WEB_TITLE copies the page's title into the native title view.
		fromPage(bar, "WV_SYNC_WEB_TITLE", "{\"title\":\"下周大盘怎么看\",\"layer\":2}");
		assertEquals("下周大盘怎么看", ((TextView) bar.findViewById(R.id.title)).getText().toString());

		// A post-type comment request readies the native input for post 101. The text goes out
		// with the send button and is stored with that post_id.
		fromPage(bar, "WV_HANDLER_COMMENT", "{\"type\":\"post\",\"postId\":\"101\"}");
		bar.inputEdit.setText("缩量就等等");
		AppLauncher.tap(bar.sendButton);
		AppLauncher.settle(1500);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("缩量就等等", last("comments").getString("content"));
		assertEquals(101, last("comments").getIntValue("post_id"));

		// A reply request names comment 1002 and reply 5001, and the stored reply keeps 5001 as
		// to_reply_id.
		fromPage(bar, "WV_HANDLER_COMMENT",
				"{\"type\":\"reply\",\"commentId\":\"1002\",\"replyId\":\"5001\",\"toUserName\":\"股海新人\"}");
		bar.inputEdit.setText("不客气");
		AppLauncher.tap(bar.sendButton);
		AppLauncher.settle(1500);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertEquals(5001, last("replies").getIntValue("to_reply_id"));

		// The report request starts ReportActivity. Its intent is replayed into a built screen and
		// submitted, and the newest report must carry type post and id 102 as a string.
		fromPage(bar, "WV_HANDLER_REPORT", "{\"type\":\"post\",\"id\":102}");
		Intent report = Shadows.shadowOf(bar).getNextStartedActivity();
		ReportActivity reportScreen = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
		AppLauncher.tap(reportScreen.getWindow().getDecorView(), "提交");
		AppLauncher.settle(1000);
		JSONObject filed = server.store().reports.get(server.store().reports.size() - 1);
		assertEquals("post", filed.getString("content_type"));
		assertEquals("102", filed.getString("id"));

		// WV_HANDLER_PUB_POSTS with empty data starts TopicActivity for a new topic.
		fromPage(bar, "WV_HANDLER_PUB_POSTS", "{}");
		assertEquals(TopicActivity.class.getName(),
				Shadows.shadowOf(bar).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void barPagePublishesATopicWithAPhotoIntoTheGeneralBar() throws Exception {
		CommunityTest.login("13800000004", "abc123");
		PhotoSupport.putPhoto();
		StockBarActivity bar = Robolectric.buildActivity(StockBarActivity.class,
				new Intent().putExtra("post_id", 101)).setup().get();
		// Started from the bar page rather than the bar list, the topic must end up in bar 1, as
		// weiba_id shows.
		fromPage(bar, "WV_HANDLER_PUB_POSTS", "{}");
		TopicActivity topic = Robolectric.buildActivity(TopicActivity.class,
				Shadows.shadowOf(bar).getNextStartedActivity()).setup().get();
		// addimg opens photoDialog, where album is tapped; after pickPhoto exactly one upload
		// action must be queued.
		AppLauncher.tap(topic.getWindow().getDecorView(), R.id.addimg);
		AppLauncher.tap(topic.photoDialog.findViewById(R.id.album));
		PhotoSupport.pickPhoto(topic);
		assertEquals(1, topic.upActions.size());
		JSONObject post = publish(topic, "晒一张K线", "放量突破前高。");
		assertEquals("晒一张K线", post.getString("title"));
		assertEquals(1, post.getIntValue("weiba_id"));
		assertEquals(1, post.getJSONArray("attach").size());
	}

	@Test
	public void topicWhosePhotoUploadIsRefusedCanBePublishedAgain() throws Exception {
		CommunityTest.login("13800000004", "abc123");
		PhotoSupport.putPhoto();
		TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("barid", 1)).setup().get();
		AppLauncher.tap(topic.getWindow().getDecorView(), R.id.addimg);
		AppLauncher.tap(topic.photoDialog.findViewById(R.id.album));
		PhotoSupport.pickPhoto(topic);
		((EditText) topic.findViewById(R.id.title)).setText("晒一张K线");
		((EditText) topic.findViewById(R.id.content)).setText("放量突破前高。");
		// signed out on another device: the server refuses the photo
		Store.Session signedIn = server.store().session(StockApp.getInstance().getToken());
		Integer uid = signedIn.uid;
		// Clearing uid on the server session signs the account out without the app knowing; the
		// old uid is kept to restore later.
		signedIn.uid = null;
		AppLauncher.tap(topic.getWindow().getDecorView(), "发表");
		// Polled until the refusal toast shows, at most 20 rounds of 500 ms.
		for (int i = 0; i < 20 && !"请先登录".equals(ShadowToast.getTextOfLatestToast()); i++) {
			AppLauncher.settle(500);
		}
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// The photo's upload action is back in WAIT, which is what lets the next 发表 send it again.
		assertEquals(com.calrodex.stock.bean.UpAction.WAIT, topic.upActions.get(0).getStatu());
		// signed in again, 发表 sends the topic with its photo
		signedIn.uid = uid;
		JSONObject post = publish(topic, "晒一张K线", "放量突破前高。");
		assertEquals("晒一张K线", post.getString("title"));
		assertEquals(1, post.getJSONArray("attach").size());
	}

	@Test
	public void barPageCommentCarriesAPickedPhoto() throws Exception {
		CommunityTest.login("13800000004", "abc123");
		PhotoSupport.putPhoto();
		StockBarActivity bar = Robolectric.buildActivity(StockBarActivity.class,
				new Intent().putExtra("post_id", 101)).setup().get();
		fromPage(bar, "WV_HANDLER_COMMENT", "{\"type\":\"post\",\"postId\":\"101\"}");
		// inputTypeButton and then albumButton start the album pick for this comment.
		AppLauncher.tap(bar.inputTypeButton);
		AppLauncher.tap(bar.albumButton);
		PhotoSupport.pickPhoto(bar);
		bar.inputEdit.setText("附图");
		AppLauncher.tap(bar.sendButton);
		// The wait ends once the newest comment row holds this text, at most 20 rounds.
		for (int i = 0; i < 20 && !"附图".equals(last("comments").getString("content")); i++) {
			AppLauncher.settle(500);
		}
		assertEquals(101, last("comments").getIntValue("post_id"));
		assertEquals(1, last("comments").getJSONArray("attach").size());
	}

	@Test
	public void commentWhosePhotoUploadIsRefusedCanBeSentAgain() throws Exception {
		CommunityTest.login("13800000004", "abc123");
		PhotoSupport.putPhoto();
		StockBarActivity bar = Robolectric.buildActivity(StockBarActivity.class,
				new Intent().putExtra("post_id", 101)).setup().get();
		fromPage(bar, "WV_HANDLER_COMMENT", "{\"type\":\"post\",\"postId\":\"101\"}");
		AppLauncher.tap(bar.inputTypeButton);
		AppLauncher.tap(bar.albumButton);
		PhotoSupport.pickPhoto(bar);
		bar.inputEdit.setText("再附图");
		// signed out on another device: the server refuses the photo
		Store.Session signedIn = server.store().session(StockApp.getInstance().getToken());
		Integer uid = signedIn.uid;
		// The same sign-out on the server as in the topic test, keeping uid for the retry.
		signedIn.uid = null;
		AppLauncher.tap(bar.sendButton);
		for (int i = 0; i < 20 && !"请先登录".equals(ShadowToast.getTextOfLatestToast()); i++) {
			AppLauncher.settle(500);
		}
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// signed in again, send posts the comment with its photo
		signedIn.uid = uid;
		// The send button is tapped again without refilling, so the text and photo still in the
		// input are resent.
		AppLauncher.tap(bar.sendButton);
		for (int i = 0; i < 20 && !"再附图".equals(last("comments").getString("content")); i++) {
			AppLauncher.settle(500);
		}
		assertEquals("再附图", last("comments").getString("content"));
		assertEquals(1, last("comments").getJSONArray("attach").size());
	}

	@Test
	public void loggedOutBarPageSendsToLoginAndABlankCommentCannotBeSent() throws Exception {
		StockBarActivity bar = Robolectric.buildActivity(StockBarActivity.class,
				new Intent().putExtra("post_id", 101)).setup().get();
		// Logged out, each of these four handlers must start LoginActivity. The handler name is
		// the assertion's message, so a failure names it.
		for (String handler : new String[] { "WV_HANDLER_COMMENT", "WV_HANDLER_PUB_POSTS", "WV_HANDLER_REPORT",
				"WV_HANDLER_CHECK_LOGIN" }) {
			fromPage(bar, handler, "{\"type\":\"post\",\"postId\":\"101\"}");
			assertEquals(handler, LoginActivity.class.getName(),
					Shadows.shadowOf(bar).getNextStartedActivity().getComponent().getClassName());
		}

		CommunityTest.login("13800000004", "abc123");
		int before = rows("comments").size();
		fromPage(bar, "WV_HANDLER_COMMENT", "{\"type\":\"post\",\"postId\":\"101\"}");
		// After login, text of only two spaces must leave the send button disabled, and the
		// comment count must stay unchanged.
		bar.inputEdit.setText("  ");
		assertFalse("a blank comment may be sent", bar.sendButton.isEnabled());
		assertEquals(before, rows("comments").size());
	}

	@Test
	public void stockBarListsTheStocksPosts() {
		// Opened by stock code and name. No login is made here, only the guest token from
		// guestToken.
		NewStockBarActivity activity = Robolectric.buildActivity(NewStockBarActivity.class,
				new Intent().putExtra("code", "600519").putExtra("name", "贵州茅台")).setup().get();
		AppLauncher.settle(2000);
		// Two rows must be listed for code 600519, counted over the whole decor view.
		assertEquals(2, CommunityPagesTest.rowCount(activity.getWindow().getDecorView()));
		String shown = String.join("/", AppLauncher.texts(activity.getWindow().getDecorView()));
		assertTrue(shown, shown.contains("白酒板块估值回到历史中位数附近"));
	}
}
