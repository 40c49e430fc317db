/*
 * One message: uid, mid, a long date and text content.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class UserMessage implements Serializable {

	public int uid;
	public int mid;
	public long date;
	public String content;

}
