/*
 * Exercises the message centre screens for member 1004, signed in through MessageSupport, against
 * the server's inbox store. Each test builds a screen, settles so replies land, then reads texts
 * under the decor view or the adapter's items. Taps move on through AppLauncher.follow, and
 * server.store() is inspected afterwards to see what the screen's requests changed. Covered are
 * the index and deleting a conversation by long press, a system message marked read when opened,
 * live-room replies and their paging, secret-room and secrets notices, and the signed-out and
 * refused-message cases.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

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
import static org.junit.Assert.assertTrue;

/**
 * The message centre against the stand-in: the index, system messages and their detail, the
 * live-room, secret-room (opening the room) and secrets lists, and deleting a conversation by the dialog's word.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest extends BackendTest {

	/**
	 * The id names a PullToRefreshListView; its inner ListView holds the rows, the header views
	 * and the position mapping.
	 */
	private static ListView list(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	private static List<String> texts(Activity activity) {
		return AppLauncher.texts(activity.getWindow().getDecorView());
	}

	/**
	 * Matches by substring, so a row whose line holds the text among other words still counts.
	 */
	private static boolean shows(Activity activity, String text) {
		for (String line : texts(activity)) {
			if (line.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void indexListsKindsAndConversationsAndDeleteRemovesOne() throws Exception {
		MessageSupport.signIn();
		MessageNewActivity centre = Robolectric.buildActivity(MessageNewActivity.class).setup().get();
		AppLauncher.settle(1500);
		assertTrue(texts(centre).toString(), shows(centre, "系统消息"));
		// the older rows are below the screen's end
		assertTrue(titles(centre).toString(), titles(centre).containsAll(
				java.util.Arrays.asList("@我的", "评论我的", "直播间消息", "密室消息", "秘笈消息")));
		assertTrue(titles(centre).contains("趋势猎手"));
		assertTrue(titles(centre).contains("价值投资老王"));
		// the @我的 row: the post's words, not its HTML
		assertTrue(RankingScreensTest.rowTexts(list(centre, R.id.messsage_activity_list)).contains("@股海新人  停牌期间不能交易，复牌后才能卖出。"));

		// a long press on the conversation with 趋势猎手, then the dialog's 删除
		ListView listView = list(centre, R.id.messsage_activity_list);
		// A ListView inflates only the rows on screen, so the list is scrolled before find can
		// reach the lower conversation.
		MessageSupport.scrollToEnd(listView);
		View row = AppLauncher.find(listView, "趋势猎手");
		// find returns a view inside the row; climbing parents up to the list's direct child gives
		// the view getPositionForView accepts.
		while (row.getParent() != listView) {
			row = (View) row.getParent();
		}
		int position = listView.getPositionForView(row);
		// List positions include header views, so the header count is subtracted before asking the
		// adapter. The row must belong to uid 1002.
		assertEquals(1002, centre.adapter.getNotice(position - listView.getHeaderViewsCount()).uid);
		listView.getOnItemLongClickListener().onItemLongClick(listView, row, position, position);
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		AppLauncher.settle(1000);

		// Every chat with 1002 as sender or receiver must now list the member, 1004, in
		// deleted_by.
		JSONArray chats = server.store().inbox.getJSONArray("chats");
		for (int i = 0; i < chats.size(); i++) {
			JSONObject c = chats.getJSONObject(i);
			if (c.getIntValue("from") == 1002 || c.getIntValue("to") == 1002) {
				assertTrue(c.getJSONArray("deleted_by").contains(1004));
			}
		}
		centre.finish();
		// A freshly built centre reloads from the server. The row's absence therefore shows the
		// deletion was stored, not only dropped from the old adapter.
		MessageNewActivity again = Robolectric.buildActivity(MessageNewActivity.class).setup().get();
		AppLauncher.settle(1500);
		assertFalse(titles(again).contains("趋势猎手"));
		assertTrue(titles(again).contains("价值投资老王"));
	}

	/**
	 * Reads titles from the adapter rather than the views, so rows scrolled off screen are
	 * included.
	 */
	private static List<String> titles(MessageNewActivity centre) {
		List<String> out = new java.util.ArrayList<>();
		for (int i = 0; i < centre.adapter.getCount(); i++) {
			out.add(centre.adapter.getNotice(i).title);
		}
		return out;
	}

	@Test
	public void systemMessageOpensItsDetailAndIsReadThen() throws Exception {
		MessageSupport.signIn();
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		AppLauncher.settle(1000);
		assertTrue(shows(messages, "系统升级公告"));
		assertTrue(shows(messages, "您的模拟组合已创建"));
		// another member's message is not listed
		assertFalse(shows(messages, "您的认证已通过"));

		AppLauncher.tap(messages.getWindow().getDecorView(), "您的模拟组合已创建");
		Activity detail = AppLauncher.follow(messages);
		assertTrue(detail instanceof MessageDetailActivity);
		AppLauncher.settle(1000);
		assertTrue(shows(detail, "恭喜你已创建模拟组合，开始你的投资之旅吧！"));
		// The store's second system message must now hold u1004 in read_by. It is kept as a
		// prefixed string, unlike the integer ids in deleted_by.
		assertTrue(server.store().inbox.getJSONArray("system").getJSONObject(1).getJSONArray("read_by").contains("u1004"));
	}

	@Test
	public void liveRepliesListAndOpenTheirDetail() throws Exception {
		MessageSupport.signIn();
		// extra_type type_home makes MessageListActivity list live-room replies.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
				.putExtra("extra_type", "type_home");
		MessageListActivity home = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
		AppLauncher.settle(1500);
		assertTrue(shows(home, "直播间消息"));
		assertTrue(shows(home, "短线看20日均线，跌破就走。"));
		assertTrue(shows(home, "停牌期间不能交易，耐心等复牌。"));
		// a reply to another member is not listed
		assertFalse(shows(home, "量化和基本面可以结合。"));

		AppLauncher.tap(home.getWindow().getDecorView(), "短线看20日均线，跌破就走。");
		Activity detail = AppLauncher.follow(home);
		assertTrue(detail instanceof MessageHomeDetailActivity);
		assertTrue(shows(detail, "进入趋势猎手的直播间"));
	}

	@Test
	public void liveRepliesSwipedAtTheEndTwiceLoadTheNextPageOnce() {
		MessageSupport.signIn();
		JSONArray replies = server.store().inbox.getJSONArray("live_replies");
		List<Object> added = new java.util.ArrayList<>();
		// Adds 21 replies to 1004 with ch_id 7101 to 7121, each a minute older than the last. For
		// example, i=1 gets time 1717999940 and i=21 gets 1717998740. With the seeded replies,
		// they run past one page.
		for (int i = 1; i <= 21; i++) {
			added.add(JSONObject.parseObject("{\"ch_id\":" + (7100 + i) + ",\"h_id\":501,\"to_uid\":1004,\"uid\":1001,"
					+ "\"content\":\"收盘点评" + i + "\",\"time\":" + (1718000000 - i * 60) + ",\"quote_content\":\"老师怎么看？\","
					+ "\"quote_time\":" + (1718000000 - i * 60 - 30) + "}"));
		}
		// The same objects are removed in the finally block, so the store returns to its seeded
		// replies even when an assertion fails.
		replies.addAll(added);
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
					.putExtra("extra_type", "type_home");
			MessageListActivity home = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
			AppLauncher.settle(1500);
			// The first load stops at 20 rows, one page.
			assertEquals(20, home.list.size());
			ListView list = list(home, R.id.messsage_activity_list);
			RankingScreensTest.swipeUpTwiceAtTheEnd(home, list);
			java.util.Set<Integer> ids = new java.util.HashSet<>();
			for (com.calrodex.stock.bean.LiveChatBean reply : home.list) {
				ids.add(reply.ch_id);
			}
			// More than 21 distinct ch_ids means a further page arrived. Distinct ids equal to the
			// list size means the two swipes did not append the same page twice.
			assertTrue(ids.toString(), ids.size() > 21);
			assertEquals(ids.size(), home.list.size());
		} finally {
			replies.removeAll(added);
		}
	}

	@Test
	public void secretRoomNoticesOpenTheRoomAndSecretsNoticesList() throws Exception {
		MessageSupport.signIn();
		Activity centre = Robolectric.buildActivity(MessageNewActivity.class).setup().get();
		AppLauncher.settle(1500);
		AppLauncher.tap(centre.getWindow().getDecorView(), "密室消息");
		Activity rooms = AppLauncher.follow(centre);
		assertTrue(rooms instanceof MessageListActivity);
		AppLauncher.settle(1500);
		assertTrue(shows(rooms, "老王的消费密室"));
		assertTrue(shows(rooms, "等回踩年线再说"));

		// the notice opens the secret room it tells of: 1004 bought that secret
		AppLauncher.tap(rooms.getWindow().getDecorView(), "等回踩年线再说");
		Activity room = AppLauncher.follow(rooms);
		assertTrue("on " + room.getClass().getSimpleName(), room instanceof SecretsRoomActivity);
		AppLauncher.settle(1500);
		// The room opened must not report the secret missing, so the notice carried a secret the
		// member holds.
		assertFalse(ShadowToast.showedToast("秘笈不存在"));
		assertTrue(texts(room).toString(), shows(room, "老师，茅台现在能加仓吗？"));

		Intent esoterica = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
				.putExtra("extra_type", "type_esoterica");
		Activity secrets = Robolectric.buildActivity(MessageListActivity.class, esoterica).setup().get();
		AppLauncher.settle(1500);
		assertTrue(shows(secrets, "消费股选股十问，第一问：护城河在哪？"));
		assertTrue(shows(secrets, "第二问：现金流是否稳定。"));
	}

	@Test
	public void signedOutCentreGoesToLoginAndUnknownMessageIsRefused() throws Exception {
		Activity centre = Robolectric.buildActivity(MessageNewActivity.class).setup().get();
		// Without a sign-in, the centre starts LoginActivity and is finishing by the end of setup.
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(centre.isFinishing());

		MessageSupport.signIn();
		// Message 304 is asked for by id while signed in; the server's refusal shows as a toast.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("id", "304");
		Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
		// Polls up to 12 times, 250 ms each, because the refusal arrives only after the request
		// returns.
		for (int i = 0; i < 12 && !ShadowToast.showedToast("消息不存在"); i++) {
			AppLauncher.settle(250);
		}
		assertTrue(ShadowToast.showedToast("消息不存在"));
		assertFalse(shows(detail, "恭喜你通过牛人认证。"));
	}
}
