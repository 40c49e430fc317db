/*
 * Serializable holder for one stock row: name, code, stockAb and market, plus a collect value that
 * the database columns do not carry. StockDBHelper reads it through the getters when inserting and
 * builds it with the four-argument constructor, so collect stays 0 on loaded rows. The fields are
 * public and are also reachable through the setters.
 */
package com.calrodex.stock.db;

import java.io.Serializable;

public class StockEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String code;
	public String stockAb;
	public int market;
	public int collect;

	public StockEntity() {

	}
	
	public StockEntity(String name,String code,String stockAb,int market){
		this.name = name;
		this.code = code;
		this.stockAb = stockAb;
		this.market = market;
	}
	
	public StockEntity(String name,String code,String stockAb,int market, int collect){
		this.name = name;
		this.code = code;
		this.stockAb = stockAb;
		this.market = market;
		this.collect = collect;
	}

	public String getCode() {
		return code;
	}

	public int getCollect() {
		return collect;
	}
	
	public int getMarket() {
		return market;
	}

	public String getName() {
		return name;
	}

	public String getStockAb() {
		return stockAb;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}
	
	public void setMarket(int market) {
		this.market = market;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStockAb(String stockAb) {
		this.stockAb = stockAb;
	}

}
