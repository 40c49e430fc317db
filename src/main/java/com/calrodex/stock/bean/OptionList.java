/*
 * Serializable list of quote Items carrying code, name, price, an updownRate and several int and
 * boolean flags.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门户接口
 */
public class OptionList implements Serializable
{

	private static final long serialVersionUID = 1L;
	/**
	 * Resolves to "OptionList"; renaming the class changes this key.
	 */
	public static final String CACHE_KEY = OptionList.class.getSimpleName();

	public List<Item> lists;

	public class Item implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public String code;
		public String name;
		public double nowPrice;
		public double updownRate;
		public int status;
		public int recommend;
		public String type;
		public boolean isStock;
		public int stock_status;
	}
}
