/*
 * Gathers a market overview into one object: index quotes, fund and stock rankings, hot concepts,
 * industries and regions, analyst picks and IPO info. Each section is an inner class whose lists
 * field holds its own inner Item type, so an item is reached as section, then list, then element.
 * Because the nested types are inner (non-static) classes, each instance is bound to an enclosing
 * one, and code that builds them directly needs an outer object first, as in outer.new Item().
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class MarketList implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Resolves to the simple class name "MarketList", so renaming the class changes the key and
	 * entries stored under the old key are no longer found.
	 */
	public final static String CACHE_KEY = MarketList.class.getSimpleName();

	public MarketIndex marketIndex;
	public FundUpList fundUpList;
	public HotConcepts hotConcepts;
	public HotIndustries hotIndustries;
	public HotRegions regions;
	public AnalystList analystList; // 分析师推荐
	public UpList upList; // 涨幅排行
	public DownList downList; // 跌幅排行
	public TurnoverList turnoverList; // 换手率排行
	public AmplitudeList amplitudeList; // 振幅排行
	public AmountList amountList; // 成交额排行
	public IPOInfo ipoInfo;//IPO信息

	/**
	 * number is held separately from lists, so nothing here makes it equal lists.size().
	 */
	public class IPOInfo implements Serializable {
		public int number;
		public List<Item> lists;
		/**
		 * Reuses every IPOBean field with no additions.
		 */
		public class Item extends IPOBean implements Serializable {
		}
	}

	public class HotRegions implements Serializable{
		public List<Item> lists;

		public class Item implements Serializable{
			/**
			 * topStock is just a name string here, unlike IndustriesList, which nests a TopStock
			 * object with both code and name.
			 */
			public String topStock;
			public double stockNowPrice;
			public double updownRate;
			public String name;
			public double stockUpdownRate;
			public int id;
		}
	}

	/**
	 * Items carry only price, percent change, name and code, with no recommend field, unlike the
	 * stock rankings below.
	 */
	public class FundUpList implements Serializable {
		public List<Item> lists;

		public class Item implements Serializable {
			public double nowPrice;
			public double updownRate;
			public String name;
			public String code;
		}
	}

	/**
	 * AmountList, AmplitudeList, TurnoverList, DownList and UpList share name, code, recommend and
	 * nowPrice, and differ only in their final metric field.
	 */
	public class AmountList implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Item> lists;

		public class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			public String name;
			public String code;
			public int recommend;
			public double nowPrice;
			public double amount; // 成交额
		}
	}

	public class AmplitudeList implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Item> lists;

		public class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			public String name;
			public String code;
			public int recommend;
			public double nowPrice;
			public double amplitudeRate; // 振幅百分比
		}
	}

	public class TurnoverList implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Item> lists;

		public class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			public String name;
			public String code;
			public int recommend;
			public double nowPrice;
			public double turnoverRate; // 换手率
		}
	}

	/**
	 * HotConcepts and HotIndustries have identical Item fields but stay distinct types, so an item
	 * of one cannot be added to the other's list.
	 */
	public class HotConcepts implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Item> lists;

		public class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			public String topStock;
			public double stockNowPrice;
			public double stockUpdownRate;
			public String name;
			public double updownRate;
			public int id;
		}
	}

	public class HotIndustries implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Item> lists;

		public class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			public String topStock;
			public double stockNowPrice;
			public double stockUpdownRate;
			public String name;
			public double updownRate;
			public int id;
		}
	}

	// undownRate:涨跌百分比
	public class DownList implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Item> lists;

		public class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			public String name;
			public String code;
			public int recommend;
			public double nowPrice;
			public double updownRate; // 涨幅
		}
	}

	// undownRate:涨跌百分比
	public class UpList implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Item> lists;

		public class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			public String name;
			public String code;
			public int recommend;
			public double nowPrice;
			public double updownRate; // 涨幅
		}
	}

	/**
	 * Unlike the other rankings, analyst items add an int stock_status beside the price and
	 * percent change.
	 */
	public class AnalystList implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Item> lists;

		public class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			public int recommend;
			public double updownRate; // 股票涨跌百分比
			public String name;
			public int stock_status; //是否停牌
			public String code;
			public double nowPrice;
		}
	}

	/**
	 * Index quotes use float for price and changes, unlike the doubles in the other sections, so
	 * arithmetic that mixes them widens to double.
	 */
	public class MarketIndex implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Item> lists;

		public class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			public String code;
			public String name;

			public float nowPrice;
			public float updown;
			public float updownRate;
		}

	}

}
