/*
 * Holds an attach id and attach URL as private strings with plain getters and setters; both stay
 * null until set.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class UploadImg implements Serializable {
	private static final long serialVersionUID = 1L;
	private String attach_id;
	private String attach_url;

	public String getAttach_id() {
		return attach_id;
	}

	public String getAttach_url() {
		return attach_url;
	}

	public void setAttach_id(String attach_id) {
		this.attach_id = attach_id;
	}

	public void setAttach_url(String attach_url) {
		this.attach_url = attach_url;
	}
}
