/*
 * Flat serializable record carrying both the group it belongs to (groupId, groupName) and the race
 * itself (raceId, raceName, icon, raceDesc, type), plus a more flag. Each private field has one
 * getter and one setter that just store or return the value.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 大赛对象
 * 
 */
public class RaceItemNew implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * groupId and raceId are ints, so an unset id reads as 0.
	 */
	private int groupId;
	private int raceId;
	private String groupName;
	private String raceName;
	private String icon;
	private String raceDesc;
	private String type;
	/**
	 * more starts false until setMore is called.
	 */
	private boolean more;

	public int getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getIcon() {
		return icon;
	}

	public String getRaceDesc() {
		return raceDesc;
	}

	public int getRaceId() {
		return raceId;
	}

	public String getRaceName() {
		return raceName;
	}

	public String getType() {
		return type;
	}

	public boolean isMore() {
		return more;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public void setRaceDesc(String raceDesc) {
		this.raceDesc = raceDesc;
	}

	public void setRaceId(int raceId) {
		this.raceId = raceId;
	}

	public void setRaceName(String raceName) {
		this.raceName = raceName;
	}

	public void setType(String type) {
		this.type = type;
	}

}
