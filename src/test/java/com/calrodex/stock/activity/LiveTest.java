/*
 * Exercises the live-room screens end to end against the backend held by BackendTest. The tests
 * read and modify its live JSON (posts, chats, balances, gift_records, reports) directly. Each
 * test starts with a guest token; login signs in through LoginActivity, and bindableLiveService
 * registers a real LiveService so that LiveActivity's bind succeeds under Robolectric. Rooms are
 * opened by an intent carrying t_id and h_id, or by tapping through the list or the main screen.
 * Results are checked on screen through view texts and in the server's store.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.GenusLivingHistoryData;
import com.calrodex.stock.fragment.ContributorFragment;
import com.calrodex.stock.bean.LiveReportBean;
import com.calrodex.stock.bean.LiveRoomBean;
import com.calrodex.stock.service.LiveService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Live rooms through the app's own code and the stand-in: the room list, a room with its posts,
 * chat and polling, gifts and contributors, history, screenshot and report, tapped as a user taps
 * them; from the app's start, a room's speech and gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends BackendTest {

	@Before
	public void guestToken() {
		MeSupport.guest();
	}

	static void login(String mobile, String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.mobile_ed)).setText(mobile);
		((EditText) login.findViewById(R.id.psd_ed)).setText(password);
		AppLauncher.tap(login.findViewById(R.id.login_mobile));
		// Polls isLoggedIn at most 12 times with settle(250) between and stops once signed in. The
		// assert then fails with a plain message instead of later steps failing for no visible
		// reason.
		for (int i = 0; i < 12 && !StockApp.getInstance().isLoggedIn(); i++) {
			AppLauncher.settle(250);
		}
		assertTrue("login failed", StockApp.getInstance().isLoggedIn());
	}

	/** LiveActivity binds LiveService; the shadow hands it the real service's binder */
	static LiveService bindableLiveService() {
		LiveService service = Robolectric.buildService(LiveService.class).create().get();
		// The binder from onBind(null) is registered for LiveService's ComponentName, so a
		// bindService call for that service receives it. This must be done before a room is
		// opened.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), LiveService.class), service.onBind(null));
		return service;
	}

	static LiveActivity openRoom(int tId, int hId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
				.putExtra("t_id", tId).putExtra("h_id", hId);
		LiveActivity room = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
		AppLauncher.settle(1500);
		return room;
	}

	/** the pager's page turn runs as the screen is drawn frame by frame */
	static void pageTurns(Activity a) {
		// Draws the decor view 12 times into a 320x470 ARGB_8888 bitmap with settle(100) between.
		// These frames move the pager's scroll forward.
		android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 12; i++) {
			AppLauncher.settle(100);
			root(a).draw(new android.graphics.Canvas(frame));
		}
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	static List<String> texts(Activity a) {
		return AppLauncher.texts(a.getWindow().getDecorView());
	}

	@Test
	public void roomListListsRoomsAndOneOpens() throws Exception {
		bindableLiveService();
		Activity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
		AppLauncher.settle(1500);
		List<String> shown = texts(list);
		assertTrue(shown.toString(), shown.contains("价值投资老王"));
		assertTrue(shown.toString(), shown.contains("趋势猎手"));

		AppLauncher.tap(list.getWindow().getDecorView(), "价值投资老王");
		Activity top = AppLauncher.follow(list);
		assertTrue(top instanceof LiveActivity);
		AppLauncher.settle(1500);
		// 501 is the h_id the other tests pass with t_id 1001 for this room.
		assertEquals(501, ((LiveActivity) top).roomId);
		assertTrue(texts(top).toString(), texts(top).contains("价值投资老王"));
	}

	@Test
	public void roomKindListsOnlyItsRooms() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveListSecondActivity.class)
				.putExtra("extra_type", 2).putExtra("title", "波段高手");
		Activity list = Robolectric.buildActivity(LiveListSecondActivity.class, intent).setup().get();
		AppLauncher.settle(1500);
		String shown = texts(list).toString();
		assertTrue(shown, shown.contains("【价值投资老王】") && shown.contains("【趋势猎手】"));
		// extra_type 2 keeps only that kind of room, so 量化小李's room must be left out.
		assertFalse(shown, shown.contains("【量化小李】"));
	}

	@Test
	public void roomShowsPostsAndPollingBringsNewOnes() throws Exception {
		bindableLiveService();
		LiveActivity room = openRoom(1001, 501);
		List<String> shown = texts(room);
		assertTrue(shown.toString(), shown.contains("食品饮料板块资金净流入居前"));
		assertTrue(shown.toString(), shown.contains("1280人参与"));
		// That post belongs to the past session used in historyShowsAPastSession, not to the live
		// one.
		assertFalse("other session's post shown", shown.contains("尾盘观察消费龙头的承接力度"));

		// The store is locked while the post is added, so the add cannot interleave with the
		// server reading posts for the app's polling.
		synchronized (server.store()) {
			JSONArray posts = server.store().live.getJSONArray("posts");
			// The ids match the open room, and time is set to now in seconds so the post is new to
			// the next poll.
			posts.add(new JSONObject().fluentPut("r_id", 9100).fluentPut("h_id", 501).fluentPut("a_id", 1)
					.fluentPut("t_id", 1001).fluentPut("zb_type", 1)
					.fluentPut("time", System.currentTimeMillis() / 1000).fluentPut("content", "两点后关注成交量"));
		}
		// LiveService's timer asks for new posts every six seconds
		Thread.sleep(6500);
		// The 6500 ms sleep allows one six-second poll with half a second to spare. The settle
		// then lets the response reach the list.
		AppLauncher.settle(1000);
		shown = texts(room);
		assertTrue(shown.toString(), shown.contains("两点后关注成交量"));
		// the room's notice, shown on top, does not come back as a post
		assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, "午间直播十二点开始，欢迎提问"));
	}

	@Test
	public void speakSendsAChatLineAndRefusesAnEmptyOne() throws Exception {
		bindableLiveService();
		LiveActivity guestRoom = openRoom(1001, 501);
		// As a guest, 发言 leads to login instead of the speak screen.
		AppLauncher.tap(root(guestRoom), "发言");
		assertTrue("guest not sent to login", AppLauncher.follow(guestRoom) instanceof LoginActivity);

		login("13800000003", "abc123");
		// A fresh room is opened after login rather than reusing guestRoom.
		LiveActivity room = openRoom(1001, 501);
		AppLauncher.tap(root(room), "发言");
		Activity speak = AppLauncher.follow(room);
		assertTrue(speak instanceof LiveSpeakActivity);
		EditText input = (EditText) speak.findViewById(R.id.live_speak);
		assertEquals("免费问播主", input.getHint().toString());
		input.setText("   ");
		// Whitespace-only input keeps msg_send disabled, so blank text is treated like empty text.
		assertFalse("blank message may be sent", speak.findViewById(R.id.msg_send).isEnabled());
		input.setText("请问老师医药股怎么看");
		AppLauncher.tap(root(speak), "发送");
		AppLauncher.settle(1000);
		assertTrue(speak.isFinishing());
		JSONArray chats = server.store().live.getJSONArray("chats");
		JSONObject last = chats.getJSONObject(chats.size() - 1);
		assertEquals("请问老师医药股怎么看", last.getString("content"));
		// 1003 is the uid of the number 13800000003 used to log in above.
		assertEquals(1003, last.getIntValue("uid"));

		// Robolectric does not return the speak screen's result by itself. receiveResult hands
		// RESULT_OK for that intent back to the room, which must then show the line.
		Shadows.shadowOf(room).receiveResult(speak.getIntent(), Activity.RESULT_OK, null);
		AppLauncher.settle(1000);
		assertTrue(texts(room).toString(), texts(room).contains("请问老师医药股怎么看"));
	}

	@Test
	public void fromTheAppsStartARoomTakesSpeechAndGifts() throws Exception {
		login("13800000001", "abc123");
		MainActivity main = MeSupport.openMain().get();
		AppLauncher.tap(root(main), R.id.rb_bbs);
		AppLauncher.settle(1500);
		// 牛人直播 is a page inside the community tab; pageTurns gives the pager the frames it needs
		// to reach it.
		AppLauncher.tap(root(main), "牛人直播");
		pageTurns(main);
		// the room list of that tab (the pager keeps the feeds beside it)
		AppLauncher.tap(main.findViewById(R.id.pullLayout), "趋势猎手");
		Activity room = AppLauncher.follow(main);
		assertTrue(room instanceof LiveActivity);
		AppLauncher.settle(1500);

		AppLauncher.tap(root(room), "发言");
		Activity speak = AppLauncher.follow(room);
		((EditText) speak.findViewById(R.id.live_speak)).setText("老师好");
		AppLauncher.tap(root(speak), "发送");
		AppLauncher.settle(1000);
		JSONArray chats = server.store().live.getJSONArray("chats");
		assertEquals("老师好", chats.getJSONObject(chats.size() - 1).getString("content"));

		AppLauncher.tap(root(room), "送礼");
		Activity gifts = AppLauncher.follow(room);
		assertTrue(gifts instanceof LiveGiftActivity);
		AppLauncher.settle(1000);
		AppLauncher.tap(root(gifts), "咖啡");
		AppLauncher.tap(root(gifts), "发送");
		AppLauncher.settle(1000);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// Balances are keyed by uid as a string; 1001 is the account signed in at the start of
		// this test.
		assertEquals(15, server.store().live.getJSONObject("balances").getIntValue("1001"));
		AppLauncher.screenshot(gifts);
	}

	static LiveGiftActivity openGifts() {
		// Only h_id, t_id and a_id are set on the bean handed over as room_bean.
		LiveRoomBean bean = new LiveRoomBean();
		bean.h_id = 501;
		bean.t_id = 1001;
		bean.a_id = 1;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveGiftActivity.class).putExtra("room_bean", bean);
		LiveGiftActivity gifts = Robolectric.buildActivity(LiveGiftActivity.class, intent).setup().get();
		AppLauncher.settle(1000);
		return gifts;
	}

	@Test
	public void giftIsPaidFromTheBalanceAndRanksTheGiver() throws Exception {
		login("13800000003", "abc123");
		LiveGiftActivity gifts = openGifts();
		assertTrue(texts(gifts).toString(), texts(gifts).contains("牛币余额: 100"));
		assertTrue(texts(gifts).toString(), texts(gifts).contains("鲜花"));
		// No gift is tapped before 发送, so the preselected one is sent. The balance goes from 100
		// to 99, and the screen closes.
		AppLauncher.tap(root(gifts), "发送");
		AppLauncher.settle(1000);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals(99, server.store().live.getJSONObject("balances").getIntValue("1003"));
		assertTrue(gifts.isFinishing());

		bindableLiveService();
		LiveActivity room = openRoom(1001, 501);
		AppLauncher.tap(root(room), "贡献");
		AppLauncher.settle(1000);
		View contributors = null;
		// The contributor list is read from the ContributorFragment the 贡献 tap shows. If several
		// are found, the last one's view is used.
		for (Fragment f : room.getSupportFragmentManager().getFragments()) {
			if (f instanceof ContributorFragment) {
				contributors = f.getView();
			}
		}
		List<String> shown = AppLauncher.texts(contributors);
		// The text right after 量化小李's name in the list must be 6.
		assertEquals(shown.toString(), "6", shown.get(shown.indexOf("量化小李") + 1));
	}

	@Test
	public void giftBeyondTheBalanceIsRefused() throws Exception {
		login("13800000002", "abc123");
		int records = server.store().live.getJSONArray("gift_records").size();
		LiveGiftActivity gifts = openGifts();
		assertTrue(texts(gifts).toString(), texts(gifts).contains("牛币余额: 0"));
		AppLauncher.tap(root(gifts), "发送");
		AppLauncher.settle(1000);
		// With a balance of 0, the refusal comes as a dialog. The screen stays open, and
		// gift_records gains no entry.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no refusal shown", dialog);
		assertTrue(AppLauncher.texts(dialog.getWindow().getDecorView()).toString(),
				AppLauncher.texts(dialog.getWindow().getDecorView()).contains("牛币余额不足，还差1牛币"));
		assertFalse(gifts.isFinishing());
		assertEquals(records, server.store().live.getJSONArray("gift_records").size());
	}

	@Test
	public void historyShowsAPastSession() {
		// ItemZbHistoryData is an inner class, so it is built from an enclosing
		// GenusLivingHistoryData.
		GenusLivingHistoryData.ItemZbHistoryData item = new GenusLivingHistoryData().new ItemZbHistoryData();
		item.a_id = 11;
		item.h_id = 501;
		item.t_id = 1001;
		item.online = 980;
		item.subject = "昨日复盘：消费与白酒";
		item.date = 1765728000;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveHistoryActivity.class)
				.putExtra("history_data", item);
		Activity history = Robolectric.buildActivity(LiveHistoryActivity.class, intent).setup().get();
		AppLauncher.settle(1500);
		List<String> shown = texts(history);
		assertTrue(shown.toString(), shown.contains("尾盘观察消费龙头的承接力度"));
		assertTrue(shown.toString(), shown.contains("价值投资老王"));
		// Only the past session's posts appear; the live session's post is left out.
		assertFalse(shown.toString(), shown.contains("食品饮料板块资金净流入居前"));
	}

	@Test
	public void historySwipedAtTheEndTwiceLoadsTheNextPageOnce() {
		JSONArray posts = server.store().live.getJSONArray("posts");
		List<Object> added = new java.util.ArrayList<>();
		// Adds 21 posts a minute apart, starting at 1765780200 + 60, which gives enough rows for a
		// second page. The finally block removes them so later tests see the store as before.
		for (int i = 1; i <= 21; i++) {
			added.add(JSONObject.parseObject("{\"r_id\":" + (9100 + i) + ",\"h_id\":501,\"a_id\":11,\"t_id\":1001,"
					+ "\"zb_type\":1,\"time\":" + (1765780200 + i * 60) + ",\"content\":\"盘中提示" + i + "\"}"));
		}
		posts.addAll(added);
		try {
			GenusLivingHistoryData.ItemZbHistoryData item = new GenusLivingHistoryData().new ItemZbHistoryData();
			item.a_id = 11;
			item.h_id = 501;
			item.t_id = 1001;
			item.subject = "昨日复盘：消费与白酒";
			item.date = 1765728000;
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveHistoryActivity.class)
					.putExtra("history_data", item);
			Activity history = Robolectric.buildActivity(LiveHistoryActivity.class, intent).setup().get();
			AppLauncher.settle(1500);
			android.widget.ListView list = ((com.calrodex.stock.view.pullrefresh.PullToRefreshListView)
					history.findViewById(R.id.pull_layout)).getRefreshableView();
			// Two swipes at the end must load the next page only once.
			RankingScreensTest.swipeUpTwiceAtTheEnd(history, list);
			List<String> rows = RankingScreensTest.rowTexts(list);
			// every post of the session, each once
			for (int i = 1; i <= 21; i++) {
				// indexOf equals lastIndexOf also holds when both are -1, so the contains check
				// that follows is what proves the row is present.
				assertEquals(rows.toString(), rows.indexOf("盘中提示" + i), rows.lastIndexOf("盘中提示" + i));
				assertTrue(rows.toString(), rows.contains("盘中提示" + i));
			}
			assertEquals(rows.toString(), rows.indexOf("尾盘观察消费龙头的承接力度"), rows.lastIndexOf("尾盘观察消费龙头的承接力度"));
			assertTrue(rows.toString(), rows.contains("尾盘观察消费龙头的承接力度"));
		} finally {
			posts.removeAll(added);
		}
	}

	@Test
	public void screenshotLeadsToAReportThatReachesTheServer() throws Exception {
		login("13800000003", "abc123");
		LiveReportBean report = new LiveReportBean();
		report.h_id = 501;
		report.type = 1;
		report.subject = "午盘复盘：消费股还能拿吗";
		// pic_url points at the test server's upload path and must come back unchanged in the
		// stored report.
		report.pic_url = server.url() + "/upload/zb/1.jpg";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePrtScActivity.class).putExtra("report", report);
		Activity prtsc = Robolectric.buildActivity(LivePrtScActivity.class, intent).setup().get();
		AppLauncher.tap(root(prtsc), "下一步");
		Activity reportScreen = AppLauncher.follow(prtsc);
		assertTrue(reportScreen instanceof LiveReportActivity);
		AppLauncher.tap(root(reportScreen), "广告骚扰");
		AppLauncher.tap(root(reportScreen), "提交");
		AppLauncher.settle(1000);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		JSONObject stored = server.store().live.getJSONArray("reports").getJSONObject(0);
		// Choosing 广告骚扰 is stored as reason 4.
		assertEquals(4, stored.getIntValue("reason"));
		assertEquals(report.pic_url, stored.getString("pic_url"));
		assertEquals(1003, stored.getIntValue("uid"));
	}
}
