/*
 * Groups one WeiboItem with a list of WeiboCommentItem and a WeiboExtra.
 */
package com.calrodex.stock.bean;

import java.util.List;

public class WeiboComment {
	public WeiboItem weibo;
	public List<WeiboCommentItem> lists;
	public WeiboExtra extra;
}
