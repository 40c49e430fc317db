/*
 * Holds a list of subscription order items, each with product and VIP details, fee, order number,
 * end date, state and a purchase flag.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class SubscribeOrder implements Serializable{
	private static final long serialVersionUID = 1L;
	public List<Item> lists;
	public class Item implements Cloneable, Serializable{
		public int id;
		public String name;
		public String product_name;
		public String vip_type;
		public String vip_level;
		public String vip_intro;
		public String original_fee;
		public String order_no;
		public String avatar;
		public long end_date;
		public int state;
		public String prom;
		public String subType;
		public boolean isBuy;
		
		/**
		 * Exposes the protected Object.clone publicly; the copy is shallow, so it shares every
		 * field reference and the enclosing SubscribeOrder.
		 */
		public Object publlicClone() throws CloneNotSupportedException{
			return clone();
		}
	}
}
