/*
 * Deprecated Serializable holder of a cash balance, a locked cash amount and a list of strings,
 * with plain accessors.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class CashInfo implements Serializable {
	/**
	 * Fixed at 1L, so serialized forms keep matching after edits.
	 */
	private static final long serialVersionUID = 1L;
	private double cash;
	private double cashLocked;
	private List<String> lists;

	public double getCash() {
		return cash;
	}

	public double getCashLocked() {
		return cashLocked;
	}

	public List<String> getLists() {
		return lists;
	}

	public void setCash(double cash) {
		this.cash = cash;
	}

	public void setCashLocked(double cashLocked) {
		this.cashLocked = cashLocked;
	}

	public void setLists(List<String> lists) {
		this.lists = lists;
	}
}
