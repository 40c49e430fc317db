/*
 * Serializable profile record with string fields for avatar, name, description and type, int
 * counters for collect, fans, interest and newfans, and three vip strings. Every field is private
 * and reached only through a matching getter and setter, with no checks or derived values.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 个人信息
 * 
 */
public class MyInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String avatar;
    private int collect;
    private String description;
    private int fans;
    private int id;
    private int interest;
    private String name;
    private int newfans;
    private String type;
    private String vip_intro;
    private String vip_level;
    private String vip_type;

    /**
     * Leaves strings null and counters at 0 until the setters fill them.
     */
    public MyInfo()
    {
    }

    public String getAvatar()
    {
        return avatar;
    }

    public int getCollect()
    {
        return collect;
    }

    public String getDescription()
    {
        return description;
    }

    public int getFans()
    {
        return fans;
    }

    /**
     * id is an int, so 0 is also what an unset profile reports.
     */
    public int getId()
    {
        return id;
    }

    public int getInterest()
    {
        return interest;
    }

    public String getName()
    {
        return name;
    }

    /**
     * newfans is stored apart from fans; nothing here keeps the two in step.
     */
    public int getNewfans()
    {
        return newfans;
    }

    public String getType()
    {
        return type;
    }

    /**
     * Accessor names keep the underscore of the field, so bean tooling sees a property called
     * vip_intro; the same holds for vip_level and vip_type.
     */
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

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public void setCollect(int collect)
    {
        this.collect = collect;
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

    public void setInterest(int interest)
    {
        this.interest = interest;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNewfans(int newfans)
    {
        this.newfans = newfans;
    }

    public void setType(String type)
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
}
