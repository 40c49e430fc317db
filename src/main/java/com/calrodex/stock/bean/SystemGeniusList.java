/*
 * Wraps a list of Genius objects so they serialize as one unit.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class SystemGeniusList implements Serializable {
	public List<Genius> lists;
}
