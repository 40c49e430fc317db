/*
 * Wraps a list of Genius entries together with a boolean more flag.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class GeniusList implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<Genius> lists;
	public boolean more;
}
