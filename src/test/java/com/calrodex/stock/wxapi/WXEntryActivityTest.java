/*
 * Drives WXEntryActivity.onResp directly with three SDK answers, each on a fresh activity: a
 * granted sign-in, a cancelled sign-in, then a share. The static authListener collects callbacks
 * in the heard list, so index 0 and 1 belong to the first two answers in that order. A receiver
 * registered on the application counts the share broadcasts in shares. The lists grow across all
 * three steps, so the order of the steps matters.
 */
package com.calrodex.stock.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calrodex.stock.wechat.LoginUser;
import com.calrodex.stock.wechat.ShareCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * WeChat's answers as its SDK hands them to WXEntryActivity: a granted sign-in passes its code on,
 * a cancelled one tells the listener, and each successful answer announces a share.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void answersReachTheListenerAndSuccessAnnouncesAShare() {
		final List<String> heard = new ArrayList<>();
		WXEntryActivity.authListener = new ShareCallback() {
			@Override
			public void onSuccess() {
				// authCode is read when the callback runs, so the check below also proves the code
				// was stored before onSuccess was called.
				heard.add("success " + WXEntryActivity.authCode);
			}

			@Override
			public void onCancel() {
				heard.add("cancel");
			}

			@Override
			public void onError() {
				heard.add("error");
			}

			@Override
			public void onUserInfo(LoginUser user) {
			}
		};
		final List<Integer> shares = new ArrayList<>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// -1 is kept for an intent without the extra, so a missing extra can't pass for
				// the 0 checked at the end.
				shares.add(intent.getIntExtra("extra_share", -1));
			}
		}, new IntentFilter("com.calrodex.stock.action.SHARE"));

		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		SendAuth.Resp granted = new SendAuth.Resp();
		granted.errCode = BaseResp.ErrCode.ERR_OK;
		granted.code = "wx-code-1";
		entry.onResp(granted);
		// Runs the main looper's queued work, such as the broadcast delivery, before the checks.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(entry.isFinishing());
		assertEquals("success wx-code-1", heard.get(0));
		assertEquals(1, shares.size());

		// A new activity is needed because the first one is already finishing.
		WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		SendAuth.Resp cancelled = new SendAuth.Resp();
		cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		again.onResp(cancelled);
		assertEquals("cancel", heard.get(1));

		// a share answer (not a sign-in) only announces the share and closes
		WXEntryActivity third = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
		shared.errCode = BaseResp.ErrCode.ERR_OK;
		third.onResp(shared);
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(third.isFinishing());
		assertEquals(2, shares.size());
		// A share answer carries 0 in its extra.
		assertEquals(0, (int) shares.get(1));
		// heard still has two entries, so the share answer never reached the listener.
		assertEquals(2, heard.size());
	}
}
