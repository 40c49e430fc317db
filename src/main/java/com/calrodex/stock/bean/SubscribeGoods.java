/*
 * Describes a subscription product: its ids and type, a start time, a length in months, price
 * options in Price.lists and promotions in Prom.lists.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class SubscribeGoods implements Serializable {
	public int id;
	public String name;
	public String product_id;
	public String product_type;
	public long start_time;//起始时间
	public int duration;//时长（月数）
	public Price price;
	public Prom prom;
	
	/**
	 * Prom.Item and Price.Item are separate types despite the shared name; none of these classes
	 * declares a serialVersionUID, so one is computed from each class's shape.
	 */
	public class Prom implements Serializable{
		public List<Item> lists;
		
		public class Item implements Serializable{
			public int id;
			public String prom_name;//营销名称
			public double prom_type;//营销类型：1、折扣
		}
	}
	
	public class Price implements Serializable{
		public List<Item> lists;
		public class Item implements Serializable{
			public int duration;
			public String duration_type;//y年, m月
			public String original_fee;
		}
	}
}
