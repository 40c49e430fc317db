/*
 * Describes a live room and its host; status here uses 2 for live and 1 for not, while
 * GenusLivingNowData uses 1 for live.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class LiveRoomBean implements Serializable {
	public int h_id;
	public int t_id;
	public String subject;
	public String logo_url;
	public int online;
	public int status;	//是否正在直播 2-是 1-否
	public int a_id;
	public String banner;
	public String name;
	public String[] ability;
	public String organization;
	public String age;
	public int gag;
	public String intro;
	public String cert_no;
	public boolean has_miji;
}
