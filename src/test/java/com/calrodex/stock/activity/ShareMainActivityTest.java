/*
 * Follows a page message from the message list into ShareMainActivity and through its share
 * dialog, checking which share target opens something. MessageSupport.signIn prepares the account,
 * and the list row is tapped by its title. The dialog with its grid of five targets is opened
 * twice, first for WeChat, then for Weibo. The captured Weibo intent is finally fed to
 * WBShareActivity, which must end with RESULT_CANCELED.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Message;
import com.calrodex.stock.wechat.ShareParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A page message opens in the share screen; its share dialog hands Weibo sharing to WBShareActivity,
 * whose SDK stand-in shares nothing, and WeChat sharing opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareMainActivityTest extends BackendTest {

	@Test
	public void pageMessageSharesToWeiboScreenAndNothingIsShared() throws Exception {
		MessageSupport.signIn();
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		AppLauncher.settle(1000);
		AppLauncher.tap(messages.getWindow().getDecorView(), "新股申购指南");
		Activity share = AppLauncher.follow(messages);
		assertTrue(share instanceof ShareMainActivity);
		// The intent carries the message as a Serializable whose id 303 ties the tapped row to the
		// seeded message.
		assertEquals("303", ((Message) share.getIntent().getSerializableExtra("message")).getId());
		AppLauncher.settle(1000);
		assertEquals("新股申购指南", ((ShareMainActivity) share).messageInfo.getTitle());

		AppLauncher.tap(share.getWindow().getDecorView(), "分享");
		AppLauncher.settle(100);
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.grid_view);
		assertEquals(5, grid.getAdapter().getCount());
		// WeChat: the SDK finds no WeChat client, nothing opens
		AppLauncher.tap(dialog.getWindow().getDecorView(), "微信好友");
		assertFalse(dialog.isShowing());
		// The application must have no next started activity: the WeChat tap closed the dialog and
		// opened nothing anywhere.
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// The first dialog closed after the WeChat tap, so 分享 is tapped again for a fresh one.
		AppLauncher.tap(share.getWindow().getDecorView(), "分享");
		AppLauncher.settle(100);
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新浪微博");
		Intent weibo = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WBShareActivity.class.getName(), weibo.getComponent().getClassName());
		ShareParams info = (ShareParams) weibo.getSerializableExtra("info");
		assertNotNull(info);
		assertEquals("新股申购指南", info.getTitle());

		// The captured intent is replayed into WBShareActivity, which must already be finishing
		// right after setup.
		Activity wb = Robolectric.buildActivity(WBShareActivity.class, weibo).setup().get();
		assertTrue("the stand-in answers not shared", wb.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(wb).getResultCode());
	}
}
