/*
 * Two-level serializable grouping: RaceGroup holds a list of Item groups, and each Item holds an
 * id, a title, a more flag and its own list of RaceItem entries. All access goes through plain
 * getters and setters.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 大赛对象
 * 
 */

public class RaceGroup implements Serializable
{
    private static final long serialVersionUID = 1L;
    private List<Item> lists;

    public List<Item> getLists()
    {
        return lists;
    }

    public void setLists(List<Item> lists)
    {
        this.lists = lists;
    }

    /**
     * Non-static inner class, so every Item needs an enclosing RaceGroup; its lists field is
     * separate from the outer one despite the shared name.
     */
    public class Item implements Serializable
    {
        private static final long serialVersionUID = 1L;
        private int id;
        private boolean more;
        private List<RaceItem> lists;
        private String title;

        public int getId()
        {
            return id;
        }

        public List<RaceItem> getLists()
        {
            return lists;
        }

        public String getTitle()
        {
            return title;
        }

        public boolean isMore()
        {
            return more;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public void setLists(List<RaceItem> lists)
        {
            this.lists = lists;
        }

        public void setMore(boolean more)
        {
            this.more = more;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

    }

}
