/*
 * Serializable record of one post, held in public fields: ids, author, text, counts, like and
 * collect flags, share and reward data, images, a linked stock, and nested posts. retweeted_status
 * and reply_status are themselves WeiboItem, so one post can carry a chain of posts, each of which
 * may be null.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class WeiboItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String weibo_id;
	public WeiboUser user;
	public String text;
	public int text_type;
	public String weibo_type;
	public String type_intro;
	public String recommend_info;
	/**
	 * A boxed Long, unlike the other numbers, so it is null when absent, and unboxing it without a
	 * check throws NullPointerException.
	 */
	public Long create_at;
	/**
	 * 1 is a normal post; any other value means it was deleted.
	 */
	public int status;
	public int praise_count;
	public int comment_count;
	public int transmitted_count;
	public boolean has_praise;
	public boolean has_collect;
	public String share_url;
	public boolean shang_status;
	public ShangInfo shang_info;
	public List<ImageDetail> imgs_detail;
	public ImageAttr imgs_attr;
	public StockInfo stock_info;
	public WeiboItem retweeted_status;
	public WeiboItem reply_status;
	public String reply_type;

	/**
	 * Stock a post is tied to: its code, name and avatar image.
	 */
	public static class StockInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String code;
		public String name;
		public String avatar;
	}
}
