/*
 * Serializable holder for one message: title, a date kept as a long, sender, type, body text, a
 * url, and a title and message used when the message is shared. Each setter stores its value as
 * given and each getter returns it, with no checks, so unset strings stay null and an unset date
 * reads 0.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * Detail of one message, with the texts used when it is shared.
 */
public class MessageInfo implements Serializable {
	/**
	 * Fixed at 1, so serialized copies stay readable while the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private long date;
	private String from;
	private String type;
	private String content;
	private String url;
	private String shareTitle;
	private String shareMessage;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareMessage() {
		return shareMessage;
	}

	public void setShareMessage(String shareMessage) {
		this.shareMessage = shareMessage;
	}
}
