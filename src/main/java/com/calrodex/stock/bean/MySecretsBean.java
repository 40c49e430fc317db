/*
 * Holds a public list of ListsEntity records, each a non-static inner class with int prices, ids,
 * state and start and end times.
 */
package com.calrodex.stock.bean;

import java.util.List;

/**
 * 我的内参
 */
public class MySecretsBean
{
	public List<ListsEntity> lists;

	public class ListsEntity
	{
		public int buy_price;
		public int h_id;
		public MemberInfo teacher_info;
		public String p_name;
		public int state;
		public int p_end_time;
		public String intro;
		public int p_start_time;
		public int p_id;
	}
}
