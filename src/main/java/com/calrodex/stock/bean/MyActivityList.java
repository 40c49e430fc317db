/*
 * Serializable wrapper around one list of MyActivity entries, read and replaced through a plain
 * getter and setter; the list is null until set.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的活动列表
 */
public class MyActivityList implements Serializable
{
    private static final long serialVersionUID = 1L;
    private List<MyActivity> lists;

    public List<MyActivity> getLists()
    {
        return lists;
    }

    public void setLists(List<MyActivity> lists)
    {
        this.lists = lists;
    }
}
