/*
 * Holds a list of stock positions with volumes, prices, yield, change, suspend and financing
 * fields.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class TradePosition implements Serializable{
	
	public List<Item> lists;
	
	public class Item implements Serializable {
		
		public int availableVolume;
		public String code;
		public double costPrice;
		public int id;
		public String name;
		public double nowPrice;
		public double nowTotalPrice;
		public double yield;
		public double updown;
		public double updownRate;
		public int volume;
		public int suspend;
		public int financing_id;
		public void setSuspend(int suspend) {
			this.suspend = suspend;
		}

	}
	
	/**
	 * Item is an inner class, so outside code needs a TradePosition to build one; this returns a
	 * blank Item bound to this instance.
	 */
	public Item getNewItem() {
		return new Item();
	}
}
