/*
 * Keeps a user's profile in memory and in the SharedPreferences file named user. store writes
 * every field, read rebuilds a User only when a uid key is present, clear wipes the file, and
 * setVipInfo and saveAvatar update a few keys in place. Every writer here uses commit, which
 * writes synchronously.
 */
package com.calrodex.stock.bean;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * 用户信息对象(不存储明文密码)
 */
public class User implements Serializable {

	private static final String PREF_NAME = "user";
	private static final long serialVersionUID = 1L;
	private String name;
	private String avatar;
	private String type;
	private String mobile;
	private String vip_type;//vip_type 全站VIP类型
	private String vip_level;//vip_level 全站VIP等级
	private String vip_intro;//vip_intro 全站VIP转载
	private int uid;

	/**
	 * Removes every key, so a following read returns null until store runs again.
	 */
	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	public static User read(Context context) {
		User bean = new User();
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_APPEND);
		// -1 is the absent marker: a missing uid, or a stored uid of -1, makes read return null
		// rather than a User.
		int uid = sp.getInt("uid", -1);
		if (uid != -1) {
			bean.setUid(uid);
			// Other keys fall back to null, so fields never stored, or stored as null, come back
			// null.
			bean.setName(sp.getString("name", null));
			bean.setType(sp.getString("type", null));
			bean.setMobile(sp.getString("mobile", null));
			bean.setAvatar(sp.getString("avatar", null));
			bean.setVip_type(sp.getString("vip_type", null));
			bean.setVip_level(sp.getString("vip_level", null));
			bean.setVip_intro(sp.getString("vip_intro", null));
			return bean;
		}
		return null;
	}

	/**
	 * Updates only the three VIP keys; it writes no uid, so after clear, read still returns null
	 * despite these values.
	 */
	public static void setVipInfo(Context context, String vipType, String vipLevel, String vipIntro) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("vip_type", vipType);
		editor.putString("vip_level", vipLevel);
		editor.putString("vip_intro", vipIntro);
		editor.commit();
	}
	
	/**
	 * Writes only the avatar key, leaving the rest of the stored user as it was.
	 */
	public static void saveAvatar(Context context, String avatarPath){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("avatar", avatarPath);
		editor.commit();
	}
	
	/**
	 * Overwrites every key from bean, which must be non-null; commit blocks until written and its
	 * boolean result is ignored.
	 */
	public static void store(Context context, User bean) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("uid", bean.getUid());
		editor.putString("type", bean.getType());
		editor.putString("mobile", bean.getMobile());
		editor.putString("name", bean.getName());
		editor.putString("avatar", bean.getAvatar());
		editor.putString("vip_type", bean.getVip_type());
		editor.putString("vip_level", bean.getVip_level());
		editor.putString("vip_intro", bean.getVip_intro());
		editor.commit();
	}

	public String getAvatar() {
		return avatar;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public int getUid() {
		return uid;
	}
	
	public String getVip_intro() {
		return vip_intro;
	}
	
	public String getVip_level() {
		return vip_level;
	}
	
	public String getVip_type() {
		return vip_type;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setUid(int uid) {
		this.uid = uid;
	}
	
	public void setVip_intro(String vip_intro) {
		this.vip_intro = vip_intro;
	}
	
	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
	}
	
	public void setVip_type(String vip_type) {
		this.vip_type = vip_type;
	}
}
