/*
 * Wraps one TaInfo under the field account for serialization.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class TaInfoAccount implements Serializable{

	private static final long serialVersionUID = 1L;

	public TaInfo account;
	
}
