/*
 * Holds small and big image references plus a small_info string.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class ImageAttr implements Serializable {
	private static final long serialVersionUID = 1L;

	public String small;
	public String big;
	public String small_info;
}
