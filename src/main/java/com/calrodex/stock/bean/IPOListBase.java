/*
 * Splits IPO listings into today, coming and ending groups, each with a list of its own Item
 * subclass of IPOBean; only today's items add purchaseAmount.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class IPOListBase implements Serializable{

	public Today today;
	public Coming coming;
	public Ending ending;

	
	/**
	 * Returns a new, empty Today on each call instead of the today field, so changes to it do not
	 * reach this object.
	 */
	public Today getToday() {
		return new Today();
	}

	public class Item extends IPOBean implements Serializable {
	}
	
	public class Today implements Serializable{
		public List<Item> lists;
		
		public class Item extends IPOListBase.Item implements Serializable {
			public int purchaseAmount;
		}
		
		/**
		 * Builds a fresh Item instead of reading lists.
		 */
		public Item getItem() {
			return new Item();
		}
	}

	public class Coming implements Serializable {
		public List<Item> lists;
		
		public class Item extends IPOListBase.Item implements Serializable {
		}
	}

	public class Ending implements Serializable {
		public List<Item> lists;
		
		public class Item extends IPOListBase.Item implements Serializable {
		}
	}	
}
