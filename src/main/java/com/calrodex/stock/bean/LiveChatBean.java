/*
 * Describes one chat message in a live room: its sender, content, time, chat id and flags; here a
 * flag of 2 marks a removed user, while LiveBean uses 1.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 直播间聊天实体类
 */
public class LiveChatBean implements Serializable {
	public LiveUser user;
	public String content;            //聊天实际内容
	public long time;                //聊天时间
	public int type;
	public int h_id;				//	直播
	public int flag;				//是否是被踢的人发的消息，如果为2表示干掉，0、1表示非干掉
	public Quotes quotes;			//如果此条数据有点赞或者加自选的操作，会赋值，反之没有
	public boolean by_teacher;		//此用户是否是老师
	public String teacher_name;		//如果by_teacher==true，则为老师名字，如果为false，该字段为空,
	public int ch_id;				//直播间聊天ID

}
