/*
 * Serializable row for one person, with a getter and a setter for each field. It can be built
 * empty and filled through setters, or built from id, name, avatar and vip_type at once.
 */
package com.calrodex.stock.db;

import java.io.Serializable;

/**
 * One person row: id, name, avatar and vip_type. status comes from the sync list only: 1 keeps
 * the person, 0 deletes it.
 */
public class PersonEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String avatar;
	private String vip_type;
	private int status;

	/**
	 * Leaves every field at its default: id and status 0, strings null.
	 */
	public PersonEntity() {

	}

	/**
	 * Sets every field except status, which stays at its default 0.
	 */
	public PersonEntity(int id, String name, String avatar, String vip_type) {
		this.id = id;
		this.name = name;
		this.avatar = avatar;
		this.vip_type = vip_type;
	}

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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getVip_type() {
		return vip_type;
	}

	public void setVip_type(String vip_type) {
		this.vip_type = vip_type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
