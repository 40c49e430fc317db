/*
 * Serializable wrapper around one list of RaceItem entries, read and replaced through a plain
 * getter and setter; the list is null until set.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

/***
 * 查看很多更多大赛
 * 
 */
public class MoreRaceGroup implements Serializable
{
    private static final long serialVersionUID = 1L;
    private List<RaceItem> lists;

    public List<RaceItem> getLists()
    {
        return lists;
    }

    public void setLists(List<RaceItem> lists)
    {
        this.lists = lists;
    }
}
