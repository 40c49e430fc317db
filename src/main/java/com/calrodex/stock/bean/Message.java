/*
 * Serializable message row holding id, title, sender, type, date, read flag and content type, each
 * behind its own getter and setter.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * One row of the message list. content_type "html" opens the web detail page.
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String from;
	private String type;
	private long date;
	/**
	 * The field keeps its snake_case name, and its accessors are is_Read and setIs_Read rather
	 * than the usual boolean forms.
	 */
	private boolean is_read;
	private String content_type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * Callers read the flag through this exact name; there is no isIs_read or getIs_read.
	 */
	public boolean is_Read() {
		return is_read;
	}

	public void setIs_Read(boolean is_read) {
		this.is_read = is_read;
	}

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}
}
