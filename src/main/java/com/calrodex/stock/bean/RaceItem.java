/*
 * Serializable holder for one race: id, title, group title, begin and end times as longs, a finish
 * flag and its leading member. Member is a nested record with only an id and a name. Every
 * accessor stores or returns its value unchecked, so member stays null until set and a reader of
 * getMember().getName() must guard against that.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * One race of a race group. groupTitle is not sent by the server; the list screens set it from
 * the group the race sits in.
 */
public class RaceItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private String groupTitle;
	/**
	 * begin and end are plain longs, and nothing here checks that begin comes before end.
	 */
	private long begin;
	private long end;
	/**
	 * Defaults to false, so a race whose flag never arrives reads as not finished.
	 */
	private boolean finish;
	private Member member;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getGroupTitle() {
		return groupTitle;
	}
	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}
	public long getBegin() {
		return begin;
	}
	public void setBegin(long begin) {
		this.begin = begin;
	}
	public long getEnd() {
		return end;
	}
	public void setEnd(long end) {
		this.end = end;
	}
	public boolean isFinish() {
		return finish;
	}
	public void setFinish(boolean finish) {
		this.finish = finish;
	}
	public Member getMember() {
		return member;
	}
	public void setMember(Member member) {
		this.member = member;
	}

	/**
	 * The race's leading member.
	 */
	public static class Member implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Defaults to 0 and name to null when the member data carries no such values.
		 */
		private int id;
		private String name;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
	}
}
