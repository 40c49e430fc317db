/*
 * Serializable profile of a ranked member: yield rates, fans, ranking, winning, vip strings and a
 * collect flag behind getters and setters, plus public fields for RankType, product_type and
 * subscribe and buy flags. Nothing here derives one value from another; every setter simply stores
 * its argument.
 */
package com.calrodex.stock.bean;

import com.calrodex.stock.util.RankType;

import java.io.Serializable;

/***
 * 精英汇 高手汇实体
 * 
 */
public class Person implements Serializable
{
    private static final long serialVersionUID = 1L;
    private double avgWeekYieldRate;
    private String avatar;
    private String description;
    private int fans;
    private int id;
    private String name;
    /**
     * raceYieldRate is kept separately from avgWeekYieldRate; each has its own setter.
     */
    private double raceYieldRate;
    private int ranking;
    private double winning;
    private String vip_type;
    private String vip_intro;
    private String vip_level;
    private boolean isCollect;
    /**
     * Public, yet also read and written through getType and setType; both paths act on the same
     * field.
     */
    public RankType type;
    /**Tag中的字段添加**/
    public String product_type;
    /**
     * isSubscribe and isBuy have no accessors and start false.
     */
    public boolean isSubscribe;
    public boolean isBuy;
    /**
     * Leaves doubles and ints at 0, strings and type null, and flags false.
     */
    public Person()
    {
    }

    public String getAvatar()
    {
        return avatar;
    }

    public double getAvgWeekYieldRate()
    {
        return avgWeekYieldRate;
    }

    public String getDescription()
    {
        return description;
    }

    public int getFans()
    {
        return fans;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public double getRaceYieldRate()
    {
        return raceYieldRate;
    }

    /**
     * ranking is a plain int with no range check; 0 is also the unset value.
     */
    public int getRanking()
    {
        return ranking;
    }

    public RankType getType()
    {
        return type;
    }

    public String getVip_intro()
    {
        return vip_intro;
    }

    public String getVip_level()
    {
        return vip_level;
    }

    public String getVip_type()
    {
        return vip_type;
    }

    public double getWinning()
    {
        return winning;
    }

    /**
     * Reads the private isCollect flag that setIsCollect writes.
     */
    public boolean isCollect()
    {
        return isCollect;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public void setAvgWeekYieldRate(double avgWeekYieldRate)
    {
        this.avgWeekYieldRate = avgWeekYieldRate;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setFans(int fans)
    {
        this.fans = fans;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setIsCollect(boolean isCollect)
    {
        this.isCollect = isCollect;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setRaceYieldRate(double raceYieldRate)
    {
        this.raceYieldRate = raceYieldRate;
    }

    public void setRanking(int ranking)
    {
        this.ranking = ranking;
    }

    public void setType(RankType type)
    {
        this.type = type;
    }

    public void setVip_intro(String vip_intro)
    {
        this.vip_intro = vip_intro;
    }

    public void setVip_level(String vip_level)
    {
        this.vip_level = vip_level;
    }

    public void setVip_type(String vip_type)
    {
        this.vip_type = vip_type;
    }

    public void setWinning(double winning)
    {
        this.winning = winning;
    }

}
