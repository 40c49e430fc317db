/*
 * Carries a report against a live room: room id, type, description, screenshot url and a reason
 * code.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 直播间举报
 */
public class LiveReportBean implements Serializable {
	public int h_id;
	public int type;	//举报方式
	public String subject;	//举报描述
	public String pic_url;	//问题截图
	public int id;
	public int reason;

}
