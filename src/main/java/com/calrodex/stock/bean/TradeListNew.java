/*
 * A flat list of trade activity items, each pairing a member, with yield rates and VIP fields,
 * with one trade, its stock and the quantity in num.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class TradeListNew implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Resolves to the simple class name, TradeListNew, so it differs from TradeList.CACHE_KEY.
	 */
	public static final String CACHE_KEY = TradeListNew.class.getSimpleName();
	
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
			
			/**
			 * This nested Trade shadows the package-level Trade class within Item, so the trade
			 * field above is of this type.
			 */
			public class Trade implements Serializable {
				
				private static final long serialVersionUID = 1L;
				
				public int id;
				public String type;
				public double price;
				public long date;
				public double rate;
				public int num; //num 股票操作数量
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
