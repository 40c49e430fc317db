package com.calrodex.stock.bean;

/**
 * One photo album folder: its path and how many images it holds.
 */
public class PhotoAlbumLVItem {
	private String pathName;
	private int fileCount;

	public PhotoAlbumLVItem(String pathName, int fileCount) {
		this.pathName = pathName;
		this.fileCount = fileCount;
	}

	public String getPathName() {
		return pathName;
	}

	public int getFileCount() {
		return fileCount;
	}
}
