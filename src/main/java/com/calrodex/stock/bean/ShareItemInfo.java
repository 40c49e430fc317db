/*
 * Share option holding an int type plus int ids for its picture and its text.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class ShareItemInfo implements Serializable{
	private static final long serialVersionUID = 1L;
    public int type;
    public int picId;
    public int textId;
}
