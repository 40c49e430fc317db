/*
 * Wraps a list of LiveRoomListBean rows in one serializable object.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class LiveRoomLists implements Serializable {
	public List<LiveRoomListBean> lists;
}
