/*
 * Serializable holder for one activity entry: a status, a link, a message, an image url, a
 * description and a start and end time kept as longs. The accessors only store and return values;
 * nothing here checks status against href or msg, so readers apply the status rule from the class
 * comment themselves.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 我的活动. status 1 opens href; any other status shows msg instead.
 */
public class MyActivity implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * An int that defaults to 0, so an entry whose status was never set is not 1 and falls to
     * showing msg.
     */
    private int status;
    private String href;
    private String msg;
    private String img_url;
    private String desc;
    private long startTime;
    private long endTime;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getHref()
    {
        return href;
    }

    public void setHref(String href)
    {
        this.href = href;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public String getImg_url()
    {
        return img_url;
    }

    public void setImg_url(String img_url)
    {
        this.img_url = img_url;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }
}
