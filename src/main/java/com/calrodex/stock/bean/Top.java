/*
 * Holds three strings for one entry: cover, name and code.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class Top implements Serializable {

	private static final long serialVersionUID = 1L;

	public String cover;
	public String name;
	public String code;

}
