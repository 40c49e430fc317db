/*
 * Wrapper for one list of WeiboUser records, held in a public field that stays null when absent.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class WeiboUserList implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<WeiboUser> lists;
}
