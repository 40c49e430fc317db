/*
 * Bundles a room's teacher, room details, feed items, gift entries and a notic string.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class LiveRoomIndex implements Serializable {
	public TeacherBean teacher_info;
	public LiveRoomBean zb;
	public List<LiveBean> zb_lists;
	public List<GiftBean> gift_lists;
	public String notic;
}
