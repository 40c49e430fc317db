/*
 * Serializable list of chechan records. Each Item holds a stock code and name, two timestamps, an
 * id, status and trade type as strings, the ordered and chechan volumes, entrust and current
 * prices, and frozen and thawed amounts.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class FinancingCheChanHistory implements Serializable {

	/**
	 * Non-static inner class: each Item needs an enclosing FinancingCheChanHistory, and
	 * serializing an Item also writes that enclosing object.
	 */
	public class Item implements Serializable {
		private String code;
		private String name;
		private long date;
		private int id;
		private String status;
		private String trade_type;
		private int volume;
		private int chechan_volume;
		private double entrust_price;
		private double nowPrice;
		private double freeze_assets;// 已冻结资金
		private double thaw_assets;// 解冻资金
		private long entrust_date;

		public int getChechan_volume() {
			return chechan_volume;
		}

		public String getCode() {
			return code;
		}

		/**
		 * date and entrust_date are separate longs; nothing here links or converts them.
		 */
		public long getDate() {
			return date;
		}

		public long getEntrust_date() {
			return entrust_date;
		}

		public double getEntrust_price() {
			return entrust_price;
		}

		public double getFreeze_assets() {
			return freeze_assets;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public double getNowPrice() {
			return nowPrice;
		}

		public String getStatus() {
			return status;
		}

		public double getThaw_assets() {
			return thaw_assets;
		}

		public String getTrade_type() {
			return trade_type;
		}

		public int getVolume() {
			return volume;
		}

		public void setChechan_volume(int chechan_volume) {
			this.chechan_volume = chechan_volume;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setDate(long date) {
			this.date = date;
		}

		public void setEntrust_date(long entrust_date) {
			this.entrust_date = entrust_date;
		}

		public void setEntrust_price(double entrust_price) {
			this.entrust_price = entrust_price;
		}

		public void setFreeze_assets(double freeze_assets) {
			this.freeze_assets = freeze_assets;
		}

		/**
		 * An int overload beside the double one; Java picks it for int arguments and widens the
		 * value, so setFreeze_assets(5) stores 5.0, just as the double overload would.
		 */
		public void setFreeze_assets(int freeze_assets) {
			this.freeze_assets = freeze_assets;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNowPrice(double nowPrice) {
			this.nowPrice = nowPrice;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setThaw_assets(double thaw_assets) {
			this.thaw_assets = thaw_assets;
		}

		/**
		 * Same int overload as for freeze_assets: setThaw_assets(3) stores 3.0.
		 */
		public void setThaw_assets(int thaw_assets) {
			this.thaw_assets = thaw_assets;
		}

		public void setTrade_type(String trade_type) {
			this.trade_type = trade_type;
		}

		public void setVolume(int volume) {
			this.volume = volume;
		}
	}

	/**
	 * Public and null until assigned; items are read through their getters.
	 */
	public List<Item> lists;
}
