/*
 * Stores the Weibo token, its expiry and uid in a private preferences file and rebuilds the token
 * from it.
 */
package com.calrodex.stock.wechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo sign-in token between launches.
 */
public class AuthPrefs {
	private static final String PREFS_NAME = "weibo_auth";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void saveWeiboToken(Context context, String token, String expiresIn, String uid) {
		// commit writes synchronously, so the values are stored when the call returns.
		prefs(context).edit().putString("access_token", token).putString("expires_in", expiresIn)
				.putString("uid", uid).commit();
	}

	static String getWeiboUid(Context context) {
		return prefs(context).getString("uid", "");
	}

	/**
	 * Null when no token is stored.
	 */
	public static Oauth2AccessToken getWeiboToken(Context context) {
		String token = prefs(context).getString("access_token", "");
		// A missing token reads back as empty and is reported as no token.
		if (TextUtils.isEmpty(token)) {
			return null;
		}
		return new Oauth2AccessToken(token, prefs(context).getString("expires_in", ""));
	}

	public static void clearWeiboToken(Context context) {
		// Removes every key in this file, the uid along with the token.
		prefs(context).edit().clear().commit();
	}
}
