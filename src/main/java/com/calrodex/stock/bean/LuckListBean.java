/*
 * Holds two LuckIPO lists, lucky and secuipo, plus a next_position_str value.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class LuckListBean implements Serializable {
	public List<LuckIPO> lucky;
	public String next_position_str;
	public List<LuckIPO> secuipo;
}
