/*
 * One timeline page: its posts in lists and its paging cursors in extra, both public fields that
 * stay null when absent.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class WeiboContent implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<WeiboItem> lists;
	public WeiboExtra extra;
}
