package com.calrodex.stock.activity;

public class MarketShots {
	public static com.calrodex.stock.fragment.MarketFragment open() {
		return com.calrodex.stock.fragment.MarketFragment2Test.openMarket();
	}
}
