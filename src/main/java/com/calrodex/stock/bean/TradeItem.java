/*
 * Declares a serializable type with no fields beyond its version id.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class TradeItem implements Serializable {

	private static final long serialVersionUID = 1L;

}
