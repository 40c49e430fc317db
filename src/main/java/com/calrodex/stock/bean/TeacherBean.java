/*
 * A teacher's public profile: name, user id, description, avatar, fan count and the site-wide VIP
 * type, level and intro.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class TeacherBean implements Serializable {

	public String name;
	public int user_id;
	public String description;
	public String avatar;
	public int fans;
	public String vip_type;//vip_type 全站VIP类型
	public String vip_level;//vip_level 全站VIP等级
	public String vip_intro;//vip_intro 全站VIP转载
	
}
