/*
 * Groups several KlineFivedays days with one close price shared by all of them.
 */
package com.calrodex.stock.bean;

import java.util.List;

public class KlineFivedaysList{
	public List<KlineFivedays> lists;
	public double close;
}
