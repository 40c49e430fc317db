/*
 * Gives an entity a readable and writable int date; IStickEntity builds on it.
 */
package com.calrodex.stock.bean;

public interface IHasDate {
	public int getDate();
	
	public void setDate(int date);
}
