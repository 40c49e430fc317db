/*
 * Exposes a high and a low value, the range that IStickEntity adds to its date.
 */
package com.calrodex.stock.bean;

public interface IMeasurable {
	public double getHigh();
	public double getLow();
}
