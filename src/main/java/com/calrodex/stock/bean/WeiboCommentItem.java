/*
 * One comment with user, text, id, status and praise data; create_at is a boxed Long that may be
 * null.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class WeiboCommentItem implements Serializable{
	public WeiboUser user;
	public String text;
	public String id;
	public Long create_at;
	public String status;
	public int praise_count;
	public boolean has_praise;
}
