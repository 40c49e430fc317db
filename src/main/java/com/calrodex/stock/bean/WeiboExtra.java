package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * Paging cursors of a timeline page.
 */
public class WeiboExtra implements Serializable {
	private static final long serialVersionUID = 1L;

	public String max_id;
	public String since_id;
	public String max_time;
	public String since_time;
}
