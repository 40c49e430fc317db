/*
 * Serializable analyst summary whose eleven fields match those of AnalystInfo.Analyst one for one.
 */
package com.calrodex.stock.bean;

public class AnalystIndex implements java.io.Serializable {
    public int id;
    public String name;
    public String avatar;
    public String origin;
    public int recommend;
    public double avgWeekYieldRate;//平均周收益率
    public int ranking;//排名
    public boolean collect;
    public String summary;
    public int total;//观点总数
    public int fans;//粉丝数
}
