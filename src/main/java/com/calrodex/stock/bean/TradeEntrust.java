/*
 * Holds entrusted orders in three shapes: a flat lists of Item, and buy and sell groups each with
 * their own Item list. Buy.Item records frozen assets, Sell.Item records a trade price instead,
 * and the top-level Item carries op along with freezeAssets.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class TradeEntrust implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<Item> lists;

	public Buy buy;
	public Sell sell;

	public class Sell implements Serializable {

		private static final long serialVersionUID = 1L;

		public List<Item> lists;

		public class Item implements Serializable {

			private static final long serialVersionUID = 1L;

			public String code;
			public long date;
			public double entrustPrice;
			public int id;
			public String name;
			public double nowPrice;
			public int state;
			public double tradePrice;
			public int volume;
		}
	}

	public class Buy implements Serializable {

		private static final long serialVersionUID = 1L;

		public List<Item> lists;

		public class Item implements Serializable {

			private static final long serialVersionUID = 1L;

			public String code;
			public long date;
			public double entrustPrice;
			public double freezeAssets;
			public int id;
			public String name;
			public double nowPrice;
			public int state;
			public int volume;
		}
	}

	/**
	 * Unlike Buy.Item and Sell.Item, this Item declares no serialVersionUID, so its id is computed
	 * from the class shape and changes whenever fields change.
	 */
	public class Item implements Serializable {
		public String code;
		public long date;
		public double entrustPrice;
		public double freezeAssets;
		public int id;
		public String name;
		public int op;// 类型：0、委托
		public double nowPrice;
		public int state;// 状态：0、表示撤单 1、挂单中 2、部分成交 3、全部成交
		public int volume;
	}
}
