/*
 * Describes one tipping entry in a list: who sent it, the gift id, and the text and image shown
 * for it.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 打赏列表listView中每个打赏人信息
 */
public class GiftBean implements Serializable {
	public String info;            //打赏描述信息
	public int g_id;
	public int user_id;
	public String avatar;
	public String name;
	public String logo;            //打赏图片url

}
