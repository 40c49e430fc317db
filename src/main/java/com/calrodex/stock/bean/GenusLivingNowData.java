/*
 * Describes the current state of one live room: host profile text, ability tags, online count and
 * ids, with status telling whether a broadcast is running.
 */
package com.calrodex.stock.bean;

import java.util.ArrayList;

/**
 * 牛人直播室主界面bean
 */
public class GenusLivingNowData {
	public String organization;
	public String intro;
	public int status;	//是否正在直播 1-是 0-否
	public int a_id;
	public ArrayList<String> ability;
	public int online;
	public String name;
	public int h_id;
	public String logo_url;
	public String subject;
	public int t_id;
	public String cert_no;
	public int gag;
	public String age;
}
