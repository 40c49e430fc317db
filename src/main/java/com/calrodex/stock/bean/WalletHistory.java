/*
 * A wallet history page: date strings for this page and the next, float totals of recharge and
 * withdrawal, and a list of items, each with a time, status, amount and name. All state sits in
 * private fields behind plain getters and setters.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

/**
 *	交易记录
 */
public class WalletHistory implements Serializable{

	private String date;
	private String next_date;
	private float total_recharge;
	private float total_withdraw;

	/**
	 * getLists returns this list itself, not a copy, so callers that change it change the history.
	 */
	private List<Item> lists;

	/**
	 * Inner class: an Item holds its WalletHistory, and serializing an Item writes that outer
	 * object too.
	 */
	public class Item implements Serializable{

		private String time;
		private String status;
		private float amount;
		private String name;

		public float getAmount() {
			return amount;
		}

		public String getName() {
			return name;
		}

		public String getStatus() {
			return status;
		}

		public String getTime() {
			return time;
		}

		public void setAmount(float amount) {
			this.amount = amount;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}

	public String getDate() {
		return date;
	}

	public List<Item> getLists() {
		return lists;
	}

	public String getNext_date() {
		return next_date;
	}

	public float getTotal_recharge() {
		return total_recharge;
	}

	public float getTotal_withdraw() {
		return total_withdraw;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setLists(List<Item> lists) {
		this.lists = lists;
	}

	public void setNext_date(String next_date) {
		this.next_date = next_date;
	}

	public void setTotal_recharge(float total_recharge) {
		this.total_recharge = total_recharge;
	}

	public void setTotal_withdraw(float total_withdraw) {
		this.total_withdraw = total_withdraw;
	}
}
