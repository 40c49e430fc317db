/*
 * Gathers one user's page: an Account profile with VIP and relation flags, Weiba posts with the
 * last post time, and two lists of WeiboItem under weibo and comment. The four nested classes are
 * inner, not static, so each instance needs an enclosing TaInfoPost and serializes it along with
 * itself.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class TaInfoPost implements Serializable {
	public Account account;
	public Weiba weiba;
	public WeiBo weibo;
	public Comment comment;
	
	public class Account implements Serializable {
		public String avatar;
		public double avgWeekYieldRate;
		public int fans;
		public int id;
		public int interest;
		public int collect;
		public int collect_stock;
		public double totalYieldRate;
		/**
		 * Kept beside totalAsset; nothing in this class computes one from the other.
		 */
		public double lastTotalAsset;
		public double totalAsset;
		public double position;// 仓位
		public int ranking;// 排名
		public String name;
		public double totalPrice;// 股票市值
		public long firstTrade;
		public double winRate;// 胜率
		public int buyStime;//调仓期
		public String description;
		public String yieldUrl;
		public int vip_level ;//vip_level 全站VIP等级
		public String vip_type ;//vip_type 全站VIP类型
		public String vip_intro ;//vip_intro 全站VIP转载
		public boolean isSubscribe;
		public boolean isDefriend ;
		public boolean isBuy;
		public boolean isCollect;
		public String product_type;//feefutures:金融期货,stock:正股模拟,us:美股模拟
	}
	
	public class Weiba implements Serializable {
		public List<Post> lists;
		public long last_post_time;
		public class Post implements Serializable {
			public int post_id;
			public int weiba_id;
			public String title;
			public String content;
			public long post_time;
			public int praise_count;
			public int comment_count;
		}
	}
	/**
	 * WeiBo and Comment have the same shape, a list of WeiboItem, yet are distinct types.
	 */
	public class WeiBo implements Serializable {
		public List<WeiboItem> lists;
	}
	
	public class Comment implements Serializable {
		public List<WeiboItem> lists;
	}
}
