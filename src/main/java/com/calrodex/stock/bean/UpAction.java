/*
 * Pairs a path with an int status, statu; the class constants WAIT, DONE and ON are 0, 1 and 2,
 * and setStatu accepts any int.
 */
package com.calrodex.stock.bean;

public class UpAction {
	public static int WAIT = 0;// 等待队列（排队中）
	public static int DONE = 1;// 直接就上传
	public static int ON = 2;// 上传中

	public String path;

	public int statu;

	public String getPath() {
		return path;
	}

	public int getStatu() {
		return statu;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setStatu(int statu) {
		this.statu = statu;
	}
}
