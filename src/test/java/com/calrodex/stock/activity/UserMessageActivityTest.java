/*
 * Tests the one-to-one chat screen, using the server's inbox store as the record of what was sent.
 * A chat is opened either from its row in the message centre, as a user reaches it, or directly
 * with the peer's uid, title and vip extras. chatsFrom1004 counts the stored messages from 1004 to
 * 1002 with a given content, so a test can show that a send happened once or not at all. The
 * shield test changes the store and undoes the change in finally.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Private chat against the stand-in: the conversation loads, a sent message shows and is stored,
 * an empty one is not sent, and a shielded sender is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest extends BackendTest {

	private static UserMessageActivity openChatWith1002() {
		// uid is the peer, 1002; the sender is the user signed in by MessageSupport.signIn, whom
		// the checks treat as 1004.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserMessageActivity.class)
				.putExtra("uid", 1002).putExtra("title", "趋势猎手").putExtra("vip_type", "blue");
		UserMessageActivity chat = Robolectric.buildActivity(UserMessageActivity.class, intent).setup().get();
		AppLauncher.settle(1000);
		return chat;
	}

	private static int chatsFrom1004(String content) {
		// It counts instead of testing for presence, so a double send shows as 2 and a refused one
		// as 0.
		JSONArray chats = server.store().inbox.getJSONArray("chats");
		int n = 0;
		for (int i = 0; i < chats.size(); i++) {
			JSONObject c = chats.getJSONObject(i);
			if (c.getIntValue("from") == 1004 && c.getIntValue("to") == 1002 && c.getString("content").equals(content)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void conversationLoadsAndSentMessageAppearsAndIsStored() throws Exception {
		MessageSupport.signIn();
		// the conversation as the user opens it: its row in the message centre
		Activity centre = Robolectric.buildActivity(MessageNewActivity.class).setup().get();
		AppLauncher.settle(1500);
		// The list is scrolled to its end before the tap, so the peer's row is on screen for the
		// tap by text.
		MessageSupport.scrollToEnd(((PullToRefreshListView) centre.findViewById(R.id.messsage_activity_list)).getRefreshableView());
		AppLauncher.tap(centre.getWindow().getDecorView(), "趋势猎手");
		Activity top = AppLauncher.follow(centre);
		assertTrue("on " + top.getClass().getSimpleName(), top instanceof UserMessageActivity);
		UserMessageActivity chat = (UserMessageActivity) top;
		AppLauncher.settle(1000);
		String shown = AppLauncher.texts(chat.getWindow().getDecorView()).toString();
		assertTrue(shown, shown.contains("趋势猎手"));
		assertTrue(shown.contains("不客气，有问题随时问"));
		assertTrue(shown.contains("看到了，谢谢老师"));

		((EditText) chat.findViewById(R.id.user_msg_edit_text)).setText("复牌后第一天怎么操作？");
		AppLauncher.tap(chat.getWindow().getDecorView(), R.id.user_msg_send);
		AppLauncher.settle(1000);

		// Exactly one stored copy shows the send reached the server once.
		assertEquals(1, chatsFrom1004("复牌后第一天怎么操作？"));
		assertTrue(AppLauncher.texts(chat.getWindow().getDecorView()).contains("复牌后第一天怎么操作？"));
		// the server's copy replaced the local one
		assertEquals(1002, chat.peerUid);
		// After the reload, the last message in the list is from 1004, the sender.
		assertTrue(chat.messages.get(chat.messages.size() - 1).uid == 1004);
	}

	@Test
	public void blankMessageIsNotSentAndShieldedSenderIsRefused() {
		MessageSupport.signIn();
		UserMessageActivity chat = openChatWith1002();
		// The inbox size before the blank entry is the baseline; an unchanged size afterwards
		// means nothing was stored.
		int before = server.store().inbox.getJSONArray("chats").size();
		((EditText) chat.findViewById(R.id.user_msg_edit_text)).setText("   ");
		// Text made only of spaces leaves the send button disabled, so no tap is made.
		assertFalse(chat.sendButton.isEnabled());
		AppLauncher.settle(500);
		assertEquals(before, server.store().inbox.getJSONArray("chats").size());

		// The shield entry on 1002's side makes the server refuse 1004's message. Removing it in
		// finally restores the store even when an assertion fails.
		server.store().addCollect("u1002", "shield", "1004", server.store().now());
		try {
			((EditText) chat.findViewById(R.id.user_msg_edit_text)).setText("在吗");
			AppLauncher.tap(chat.getWindow().getDecorView(), R.id.user_msg_send);
			AppLauncher.settle(1000);
			assertEquals("对方已将你加入黑名单", ShadowToast.getTextOfLatestToast());
			assertEquals(0, chatsFrom1004("在吗"));
		} finally {
			server.store().removeCollect("u1002", "shield", "1004", server.store().now());
		}
	}

	@Test
	public void signedOutChatGoesToLogin() {
		// Built with no extras and no sign-in, the chat screen starts LoginActivity and finishes
		// itself.
		Activity chat = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(chat.isFinishing());
	}
}
