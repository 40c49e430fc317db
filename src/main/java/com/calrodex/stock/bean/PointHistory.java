/*
 * Carries a score and a list of history entries as plain strings.
 */
package com.calrodex.stock.bean;

import java.util.List;

public class PointHistory {

	public int score;
	public List<String> lists;
}
