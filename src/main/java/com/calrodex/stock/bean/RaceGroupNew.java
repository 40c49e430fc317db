/*
 * Two-level serializable grouping: a list of Items, each with an id, a name and a list of
 * RaceItemNew entries, all reached through plain getters and setters.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 大赛对象
 *
 */

public class RaceGroupNew implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Item> lists;

	public List<Item> getLists() {
		return lists;
	}

	public void setLists(List<Item> lists) {
		this.lists = lists;
	}

	/**
	 * Non-static inner class; an Item can only be created through a RaceGroupNew instance.
	 */
	public class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		private int id;
		private List<RaceItemNew> lists;
		private String name;

		public int getId() {
			return id;
		}

		public List<RaceItemNew> getLists() {
			return lists;
		}

		public String getName() {
			return name;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setLists(List<RaceItemNew> lists) {
			this.lists = lists;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

}
