/*
 * Serializable record of one bank card: numeric id, card number, bank name, numeric bank code,
 * reserved phone number and numeric card type, all read and written through plain accessors with
 * no checks.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class BankCard implements Serializable{
	private int id;
	// 卡号
	private String card_no;
	// 绑卡银行名称
	private String bank_name;
	// 银行代码
	private int card_code;
	// 银行该卡预留手机号
	private String phone_no;
	// 卡类型
	private int card_type;

	public String getBank_name() {
		return bank_name;
	}

	public int getCard_code() {
		return card_code;
	}

	public String getCard_no() {
		return card_no;
	}

	public int getCard_type() {
		return card_type;
	}

	public int getId() {
		return id;
	}

	public String getPhone_no() {
		return phone_no;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public void setCard_code(int card_code) {
		this.card_code = card_code;
	}

	/**
	 * A String card number keeps leading zeros and any length exactly.
	 */
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public void setCard_type(int card_type) {
		this.card_type = card_type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

}
