/*
 * Combines a date with a high/low range into one type, adding no members of its own.
 */
package com.calrodex.stock.bean;

public interface IStickEntity extends IHasDate, IMeasurable {
	
}
