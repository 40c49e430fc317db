package com.calrodex.stock.wechat;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.util.ImageFileUtils;

import java.io.Serializable;

/**
 * What one share carries. shareType is set by the share dialog (100 or 200) before the chosen
 * channel sends it.
 */
public class ShareParams implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String summary;
	private String text;
	private String url;
	private String targetUrl;
	private String thumbnailUrl;
	private String imagePath;
	private String localImagePath;
	private int shareType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
		// The name is an asset's; the share reads the copy that is made of it as a file.
		this.localImagePath = ImageFileUtils.getAssetImageFile(StockApp.getInstance(), imagePath);
	}

	public String getLocalImagePath() {
		return localImagePath;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}
}
