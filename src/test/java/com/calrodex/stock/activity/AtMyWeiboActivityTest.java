/*
 * Checks the mention list and the comments-to-me list against the test server, once as a signed-in
 * member and once as a guest. shown joins all of a screen's texts into one string, so a check
 * matches any part of any text. The @me screen switches between mentioning posts and mentioning
 * comments by its tabs.
 */
package com.calrodex.stock.activity;

import android.app.Activity;

import com.calrodex.stock.StockApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * "@me" (posts and comments that mention the member) and others' comments to the member, from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AtMyWeiboActivityTest extends BackendTest {

	private static String shown(Activity activity) {
		return AppLauncher.texts(activity.getWindow().getDecorView()).toString();
	}

	@Test
	public void atMeShowsMentioningPostsAndCommentsToMe() {
		// Signs in as the member the server's messages are addressed to.
		MessageSupport.signIn();
		Activity atMe = Robolectric.buildActivity(AtMyWeiboActivity.class).setup().get();
		AppLauncher.settle(1500);
		String text = shown(atMe);
		assertTrue(text, text.contains("@我的话题"));
		assertTrue(text.contains("停牌期间不能交易，复牌后才能卖出。"));
		// tap returns false when no view shows that text, so the assertion fails if the tab is
		// missing.
		assertTrue(AppLauncher.tap(atMe.getWindow().getDecorView(), "@我的评论"));
		AppLauncher.settle(1500);
		text = shown(atMe);
		assertTrue(text, text.contains("这只可以先放进自选看看。"));
		// This reply is a comment to the member and shows in the comments list instead, not among
		// mentions.
		assertFalse(text.contains("不能，停牌期间无法交易。"));
	}

	@Test
	public void commentsListOthersCommentsToTheMember() {
		MessageSupport.signIn();
		Activity comments = Robolectric.buildActivity(CommentMyActivity.class).setup().get();
		AppLauncher.settle(1500);
		String text = shown(comments);
		assertTrue(text, text.contains("评论我的"));
		assertTrue(text.contains("不能，停牌期间无法交易。"));
		// A comment that does not belong to this list must not appear.
		assertFalse(text.contains("明白了，谢谢！"));
	}

	@Test
	public void signedOutAtMeIsRefused() {
		MeSupport.guest();
		Activity atMe = Robolectric.buildActivity(AtMyWeiboActivity.class).setup().get();
		AppLauncher.settle(1500);
		// As a guest the server refuses the request, and no mention is shown.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(shown(atMe).contains("停牌期间不能交易，复牌后才能卖出。"));
	}
}
