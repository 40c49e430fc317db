/*
 * Describes one image by integer width and height and a url.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class ImageDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	public int width;
	public int height;
	public String url;
}
