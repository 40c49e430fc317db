/*
 * Holds one signed-in user's platform, ids, token, name and avatar, filled through setters or from
 * a WeChat user-info reply. It is Serializable, so it can be passed whole between components.
 */
package com.calrodex.stock.wechat;

import android.content.Context;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A user signed in through a third-party platform, as that platform reports it.
 */
public class LoginUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private String platform;
	private String uid;
	private String unionId;
	private String accessToken;
	private String nickname;
	private String avatar;

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Reads a WeChat sns/userinfo reply. The reply carries no access token.
	 */
	static LoginUser fromWeChat(Context context, JSONObject obj) {
		LoginUser user = new LoginUser();
		user.setPlatform("weixin");
		// optString returns an empty string for a missing key, so no field set here is null.
		user.setUid(obj.optString("openid"));
		user.setUnionId(obj.optString("unionid"));
		// Empty rather than null, so callers can read it without a null check.
		user.setAccessToken("");
		user.setNickname(obj.optString("nickname"));
		user.setAvatar(obj.optString("headimgurl"));
		return user;
	}
}
