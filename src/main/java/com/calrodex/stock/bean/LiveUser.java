package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 用户基本信息
 */
public class LiveUser implements Serializable {
    public String name; //用户名
    public String avatar; //头像
    public String description; //一句话描述
    public int id; //用户uid
    public int fans; //粉丝数
    public int interest; //关注数
    public int collect; //文章收藏数
    public int collect_stock; //股票收藏数
    public long ctime; //创建时间
    public boolean is_teacher; //是否为老师
    /**
     * vip_level is a String here but an int in MemberInfo, so compare it as text, for example "1"
     * rather than 1.
     */
    public String vip_level; //老师级别 SVIP=1， VIP=2, SVVIP=3
    public String vip_intro;    //老师介绍
    public String vip_type;    //老师头衔
}
