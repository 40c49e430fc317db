/*
 * Describes one item in a live room feed: content, time, room and teacher ids, and quotes and
 * teacher_info, which may be absent.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 直播间公告、直播模块实体类
 */
public class LiveBean implements Serializable {
    /**
     * Values the type field takes for live posts, notices and campaigns.
     */
    public static final int TPYE_LIVE = 1;
    public static final int TYPE_NOTICE = 2;
    public static final int TYPE_CAMPAIGN = 3;

    public String content;                    //直播or公告or活动中内容
    public int p_id;                          //直播执行的论盘，点击直接跳转到模拟交易
    public int type;                          //是直播还是公告，还是活动
    public long time;                          //时间
    public int r_id;
    public int h_id;
    public int t_id;
    public boolean has_buy;                    //是否购买
    public Quotes quotes;                    //如果此条数据有点赞或者加自选的操作，该标签会有值，反之没有
    public int zb_type;                        //如果此条数据有点赞或者加自选的操作，该标签会有值，表示1为点赞操作，反之为加自选操作
    public int flag;                            //是否是被踢的人发的消息，如果为1表示干掉，0、8表示非干掉
    public boolean living_notice;        //当前直播间是今天终结者，用于是否显示今日战神按钮
    public TeacherBean teacher_info;    //如果是点专家才会有这个字段
}
