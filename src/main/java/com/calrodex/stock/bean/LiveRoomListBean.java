/*
 * Pairs one LiveRoomBean with its teacher's TeacherBean as a single list row.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class LiveRoomListBean implements Serializable {
	public LiveRoomBean zb;
	public TeacherBean teacher_info;
}
