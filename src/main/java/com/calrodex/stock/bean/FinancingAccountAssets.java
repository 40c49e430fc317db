/*
 * Serializable snapshot of a financing account: status, balances, margins, yields, rates, the
 * warning and eveningup lines and frozen assets, with plain accessors and a toString that lists
 * the values.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class FinancingAccountAssets implements Serializable {
	private double warning_line;
	private double total_yield;
	private double init_earnest;
	private double total_price;
	private double add_earnest;
	private double total_asset;
	private double total_yield_rate;
	private double eveningup_line;
	private int id;
	private double available_assets;
	private double day_yield;
	private double day_yield_rate;
	/**
	 * A double here, so a stored 1 prints as 1.0, and comparing it with an int widens the int.
	 */
	private double account_status;// 帐户状态
	/**
	 * Has accessors, but it is the only field toString leaves out.
	 */
	private double freeze_assets;

	public double getAccount_status() {
		return account_status;
	}

	public double getAdd_earnest() {
		return add_earnest;
	}

	public double getAvailable_assets() {
		return available_assets;
	}

	public double getDay_yield() {
		return day_yield;
	}

	public double getDay_yield_rate() {
		return day_yield_rate;
	}

	public double getEveningup_line() {
		return eveningup_line;
	}

	public double getFreeze_assets() {
		return freeze_assets;
	}

	/**
	 * id is the only int field and is returned unchanged.
	 */
	public int getId() {
		return id;
	}

	public double getInit_earnest() {
		return init_earnest;
	}

	public double getTotal_asset() {
		return total_asset;
	}

	public double getTotal_price() {
		return total_price;
	}

	public double getTotal_yield() {
		return total_yield;
	}

	public double getTotal_yield_rate() {
		return total_yield_rate;
	}

	public double getWarning_line() {
		return warning_line;
	}

	/**
	 * Accepts any double, fractional statuses included.
	 */
	public void setAccount_status(double account_status) {
		this.account_status = account_status;
	}

	public void setAdd_earnest(double add_earnest) {
		this.add_earnest = add_earnest;
	}

	public void setAvailable_assets(double available_assets) {
		this.available_assets = available_assets;
	}

	public void setDay_yield(double day_yield) {
		this.day_yield = day_yield;
	}

	public void setDay_yield_rate(double day_yield_rate) {
		this.day_yield_rate = day_yield_rate;
	}

	public void setEveningup_line(double eveningup_line) {
		this.eveningup_line = eveningup_line;
	}

	public void setFreeze_assets(double freeze_assets) {
		this.freeze_assets = freeze_assets;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInit_earnest(double init_earnest) {
		this.init_earnest = init_earnest;
	}

	public void setTotal_asset(double total_asset) {
		this.total_asset = total_asset;
	}

	public void setTotal_price(double total_price) {
		this.total_price = total_price;
	}

	public void setTotal_yield(double total_yield) {
		this.total_yield = total_yield;
	}

	public void setTotal_yield_rate(double total_yield_rate) {
		this.total_yield_rate = total_yield_rate;
	}

	public void setWarning_line(double warning_line) {
		this.warning_line = warning_line;
	}

	@Override
	public String toString() {
		// Builds one line in a fixed order. Example: status 1, id 7 and all else 0 give
		// FinancingAccountAssets{account_status=1.0, id=7, available_assets=0.0, init_earnest=0.0,
		// add_earnest=0.0, total_price=0.0, total_asset=0.0, total_yield_rate=0.0, day_yield=0.0,
		// day_yield_rate=0.0, total_yield=0.0, warning_line=0.0, eveningup_line=0.0}.
		return "FinancingAccountAssets{" + "account_status=" + account_status
				+ ", id=" + id + ", available_assets=" + available_assets
				+ ", init_earnest=" + init_earnest + ", add_earnest="
				+ add_earnest + ", total_price=" + total_price
				+ ", total_asset=" + total_asset + ", total_yield_rate="
				+ total_yield_rate + ", day_yield=" + day_yield
				+ ", day_yield_rate=" + day_yield_rate + ", total_yield="
				+ total_yield + ", warning_line=" + warning_line
				+ ", eveningup_line=" + eveningup_line + '}';
	}
}
