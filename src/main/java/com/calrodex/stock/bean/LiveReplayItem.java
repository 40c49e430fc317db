package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 直播的bean
 */
public class LiveReplayItem implements Serializable {
    /**
     * All identifiers are ints and stay 0 if never assigned.
     */
    public int a_id;
    public int h_id;            //房间ID
    public String name;            //房间名字
    public int t_id;            //老师ID
    public int br_id;            //老师直播ID
    public int p_id;            //论盘ID
    public int r_id;            //策略ID
    public int type;            //房间类型
}
