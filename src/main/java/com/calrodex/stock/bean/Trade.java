/*
 * Models one trade record through private fields behind getters and setters: type, total price,
 * unit price, fees, date and volume. The type field is a plain String; two families of constants
 * exist, lower-case names and upper-case codes, and nothing here checks type against either.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class Trade implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String TYPE_BUY = "buy";
	public static final String TYPE_SELL = "sell";
	public static final String TYPE_CASH= "cash";
	public static final String TYPE_TRANSFER_STOCK= "tranferstock";
	public static final String TYPE_GIVE_STOCK= "givestock";
	public static final String TYPE_GIVE_MONEY= "givemoney";
	
	/**
	 * Upper-case codes, apart from the lower-case values above; String.equals is case-sensitive,
	 * so BUY never equals buy.
	 */
	public static final String TYPE_CAP_BUY ="BUY";   //买入
    public static final String TYPE_CAP_SELL ="SELL"; //卖出
    public static final String TYPE_CAP_TURN ="TURN"; //转让
    public static final String TYPE_CAP_BONUS ="BONUS";//分红
    public static final String TYPE_CAP_RATION ="RATION";  //配股
    public static final String TYPE_CAP_DELIVER ="DELIVER";//送股
    
	private String type;
	/**
	 * Stored as given; setTotalPrice does not derive it from price, volume or fees.
	 */
	private double totalPrice;
	private double price;
	private double fees;
	private long date;
	private int volume;

	
	
	public long getDate() {
		return date;
	}

	public double getFees() {
		return fees;
	}

	public double getPrice() {
		return price;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public String getType() {
		return type;
	}

	public int getVolume() {
		return volume;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setFees(double fees) {
		this.fees = fees;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public void setVolume(int volume) {
		this.volume = volume;
	}

}
