package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class WeiboUser implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public String avatar;
	public String description;
	public List<String> tag;
	public String vip_type;
	public String subType;
	public boolean isCollect;
	/**
	 * Why the user is recommended, shown in the recommended-user rows.
	 */
	public String recommend_info;
	/**
	 * Live room id; 0 when the user has no live room.
	 */
	public int zb_hid;
	public boolean isSubscribe;
	public boolean isDefriend;
	public boolean isBuy;
	/**
	 * Subscription end time, in seconds.
	 */
	public long buyStime;
	/**
	 * Yield badge image shown in the ranking rows.
	 */
	public String yield_sUrl;
}
