/*
 * Trade activity grouped by date: each TradeItem has a date and items that pair a member, with
 * yield rates and VIP fields, with one trade and its stock. The class is marked deprecated;
 * TradeListNew holds the same member and trade pairs without the date grouping.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 交易动态
 */
@Deprecated
public class TradeList implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Resolves to the simple class name, TradeList, so it changes if the class is renamed.
	 */
	public static final String CACHE_KEY = TradeList.class.getSimpleName();
	
	/**
	 * Means the nested TradeList.TradeItem below, which shadows the package-level TradeItem class
	 * inside this body.
	 */
	public List<TradeItem> lists;
	
	public class TradeItem implements Serializable{
		
		private static final long serialVersionUID = 1L;
		public long date;
		public List<Item> lists;
		
		public class Item implements Serializable{
			
			private static final long serialVersionUID = 1L;
			
			public Member member;
			public Trade trade;
			
			public class Member implements Serializable{
				
				private static final long serialVersionUID = 1L;
				
				public int id;
				public String name;
				public String avatar;
				public double avgWeekYieldRate;
				public double totalYieldRate;
				public String vip_type;//vip_type 全站VIP类型
			    public String vip_level;//vip_level 全站VIP等级
			    public String vip_intro;//vip_intro 全站VIP转载
			}
			
			public class Trade implements Serializable {
				
				private static final long serialVersionUID = 1L;
				
				public int id;
				public String type;
				public double price;
				public long date;
				public double rate;
				public int operationId;
				public Stock stock;
				
				public class Stock implements Serializable{
					
					private static final long serialVersionUID = 1L;
					
					public String code;
					public String name;
				}
			}
		}
		
	}
	
}
