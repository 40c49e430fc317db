package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Message;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;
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

	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void pageMessageSharesToWeiboScreenAndNothingIsShared() throws Exception {
		MessageSupport.signIn();
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		AppLauncher.settle(1000);
		int index = -1;
		for (int i = 0; i < messages.messages.size(); i++) {
			if ("html".equals(messages.messages.get(i).getContent_type())) {
				index = i;
			}
		}
		ListView list = ((PullToRefreshListView) messages.findViewById(R.id.list)).getRefreshableView();
		list.performItemClick(null, index + list.getHeaderViewsCount(), index);
		Activity share = AppLauncher.follow(messages);
		assertTrue(share instanceof ShareMainActivity);
		assertEquals("303", ((Message) share.getIntent().getSerializableExtra("message")).getId());
		AppLauncher.settle(1000);
		assertEquals("新股申购指南", ((ShareMainActivity) share).messageInfo.getTitle());

		withText(share.getWindow().getDecorView(), "分享").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.grid_view);
		assertEquals(5, grid.getAdapter().getCount());
		// WeChat: the SDK finds no WeChat client, nothing opens
		grid.performItemClick(null, 0, 0);
		assertFalse(dialog.isShowing());
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		withText(share.getWindow().getDecorView(), "分享").performClick();
		GridView grid2 = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
		grid2.performItemClick(null, 2, 2);
		Intent weibo = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WBShareActivity.class.getName(), weibo.getComponent().getClassName());
		ShareParams info = (ShareParams) weibo.getSerializableExtra("info");
		assertNotNull(info);
		assertEquals("新股申购指南", info.getTitle());

		Activity wb = Robolectric.buildActivity(WBShareActivity.class, weibo).setup().get();
		assertTrue("the stand-in answers not shared", wb.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(wb).getResultCode());
	}
}
