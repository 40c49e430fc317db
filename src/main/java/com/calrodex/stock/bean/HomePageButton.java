/*
 * Lists home page buttons, each with a name and logo, and with type and id both kept as strings.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageButton implements Serializable {
	public List<Item> lists;

	public class Item implements Serializable {
		public String name;
		public String logo;
		public String type;
		public String id;
	}
}
