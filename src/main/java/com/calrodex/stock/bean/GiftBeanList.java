/*
 * Wraps a list of GiftBean entries as a single serializable object.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class GiftBeanList implements Serializable {
	public List<GiftBean> lists;
}
