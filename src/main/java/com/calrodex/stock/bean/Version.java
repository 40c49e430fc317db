package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * The app's latest release: its version code, what is new, and where to download it.
 */
public class Version implements Serializable {
	private static final long serialVersionUID = 1L;
	private int versionCode;
	private String summary;
	private String url;

	public int getVersionCode() {
		return versionCode;
	}

	public String getSummary() {
		return summary;
	}

	public String getUrl() {
		return url;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
