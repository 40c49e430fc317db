/*
 * Signs a member in to Weibo through the Weibo SDK's single sign-on and hands sharing to a
 * separate activity. login starts SsoHandler.authorize, the host activity must pass its result to
 * handleActivityResult, and the inner AuthListener then saves the token, expiry and uid through
 * AuthPrefs before reporting to the inherited callback. fetchUserInfo relies on that saved uid, so
 * it only yields a user after a completed login. share starts WBShareActivity and does no network
 * work itself.
 */
package com.calrodex.stock.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博登陆. Sharing to Weibo goes through WBShareActivity instead.
 */
public class WeiboShare extends SocialAuthProvider {
	/**
	 * Used as the context for AuthInfo, SsoHandler, AuthPrefs and startActivity.
	 */
	private final Activity activity;
	/**
	 * The same handler that starts authorize must receive authorizeCallBack, or the listener is
	 * never reached.
	 */
	private final SsoHandler ssoHandler;

	public WeiboShare(Activity activity) {
		this.activity = activity;
		// The scope string is one comma-separated list of the permissions asked for at sign-in.
		AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://www.stockapp.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		ssoHandler = new SsoHandler(activity, authInfo);
	}

	@Override
	public void login() {
		// Returns at once; the outcome arrives later on AuthListener, after the SSO screen's
		// result is forwarded through handleActivityResult.
		ssoHandler.authorize(new AuthListener());
	}

	/**
	 * The user is known by the uid that came with the sign-in.
	 */
	@Override
	public void fetchUserInfo() {
		// Written by AuthListener.onComplete, so calling this before a completed login takes the
		// error branch.
		String uid = AuthPrefs.getWeiboUid(activity);
		if (TextUtils.isEmpty(uid)) {
			notifyError();
			return;
		}
		LoginUser user = new LoginUser();
		user.setPlatform("weibo");
		user.setUid(uid);
		// Nickname and avatar are empty strings rather than null, since only the uid is known
		// here.
		user.setNickname("");
		user.setAvatar("");
		// callback comes from SocialAuthProvider and may be unset, so every report to it is
		// null-checked.
		if (callback != null) {
			callback.onUserInfo(user);
		}
	}

	@Override
	public void share(ShareParams params) {
		Intent intent = new Intent();
		intent.setClass(activity, com.calrodex.stock.activity.WBShareActivity.class);
		// The share parameters travel as the "info" extra; this method only starts the activity.
		intent.putExtra("info", params);
		activity.startActivity(intent);
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Must be called from the host activity's onActivityResult so the SSO flow can finish.
		ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	}

	private class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			// A bundle without an access token counts as a failed sign-in, and nothing is saved.
			if (TextUtils.isEmpty(token)) {
				notifyError();
				return;
			}
			// expires_in and uid are stored as the strings received, which may be null if the
			// bundle lacks them.
			AuthPrefs.saveWeiboToken(activity, token, values.getString("expires_in"), values.getString("uid"));
			if (callback != null) {
				callback.onSuccess();
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			notifyError();
		}

		@Override
		public void onCancel() {
			// A cancel is reported as its own outcome, not as an error.
			if (callback != null) {
				callback.onCancel();
			}
		}
	}
}
