/*
 * Serializable payment order: a trade id, the amounts paid from the wallet and from an extra bank,
 * the paid, unpaid and receivable amounts, start and end times, and free-form extra info.
 * Accessors store and return values without checks.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class FinanceOrder implements Serializable {
   /**
    * Kept as a String, so the id passes through exactly as given.
    */
   private String trade_id;
   private double extra_bank_pay;
   private double wallet_pay;
   /**
    * Paid, unpaid and receivable amounts are set separately; nothing keeps has_pay_amount plus
    * not_pay_amount equal to receivable.
    */
   private double not_pay_amount;
   private double has_pay_amount;
   private long start;
   private long end;
   private double receivable;
   private String extra_info;
	public long getEnd() {
		return end;
	}
	public double getExtra_bank_pay() {
		return extra_bank_pay;
	}
	public String getExtra_info() {
		return extra_info;
	}
	public double getHas_pay_amount() {
		return has_pay_amount;
	}
	public double getNot_pay_amount() {
		return not_pay_amount;
	}
	public double getReceivable() {
		return receivable;
	}
	public long getStart() {
		return start;
	}
	public String getTrade_id() {
		return trade_id;
	}
	public double getWallet_pay() {
		return wallet_pay;
	}
	public void setEnd(long end) {
		this.end = end;
	}
	public void setExtra_bank_pay(double extra_bank_pay) {
		this.extra_bank_pay = extra_bank_pay;
	}
	public void setExtra_info(String extra_info) {
		this.extra_info = extra_info;
	}
	public void setHas_pay_amount(double has_pay_amount) {
		this.has_pay_amount = has_pay_amount;
	}
	public void setNot_pay_amount(double not_pay_amount) {
		this.not_pay_amount = not_pay_amount;
	}
	public void setReceivable(double receivable) {
		this.receivable = receivable;
	}
	public void setStart(long start) {
		this.start = start;
	}
	public void setTrade_id(String trade_id) {
		this.trade_id = trade_id;
	}
	public void setWallet_pay(double wallet_pay) {
		this.wallet_pay = wallet_pay;
	}

}
