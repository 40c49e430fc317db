/*
 * Serializable wallet snapshot: total, available and margin amounts as floats, the bound bank
 * cards, and an ExtraStatu holding two unfinished-order strings and a warning flag.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class CapWallet implements Serializable{
	/**
	 * Floats keep about seven significant digits: 12345678.91 stored here reads back as
	 * 1.2345679E7.
	 */
	float total_assets;
	float available_assets;
	float init_earnest;
	float add_earnest;
	List<BankCard> bank_card;
	ExtraStatu extra_status;
	public float getAdd_earnest() {
		return add_earnest;
	}
	public float getAvailable_assets() {
		return available_assets;
	}
	public List<BankCard> getBank_card() {
		return bank_card;
	}
	public ExtraStatu getExtra_status() {
		return extra_status;
	}
	public float getInit_earnest() {
		return init_earnest;
	}
	public float getTotal_assets() {
		return total_assets;
	}
	public void setAdd_earnest(float add_earnest) {
		this.add_earnest = add_earnest;
	}
	public void setAvailable_assets(float available_assets) {
		this.available_assets = available_assets;
	}
	public void setBank_card(List<BankCard> bank_card) {
		this.bank_card = bank_card;
	}
	public void setExtra_status(ExtraStatu extra_status) {
		this.extra_status = extra_status;
	}
	public void setInit_earnest(float init_earnest) {
		this.init_earnest = init_earnest;
	}
	public void setTotal_assets(float total_assets) {
		this.total_assets = total_assets;
	}

    /**
     * Non-static inner class, so each instance needs an enclosing CapWallet.
     */
    public class ExtraStatu implements Serializable {
        public String unfinish_finance;
        public String unfinish_deficit;
        public boolean is_warning; // 是否预警
    }

}
