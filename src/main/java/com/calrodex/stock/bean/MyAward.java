/*
 * Serializable wrapper around one list of Award entries, stored and returned as given, so it stays
 * null until set.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class MyAward implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Award> lists;

    public List<Award> getLists() {
        return lists;
    }

    public void setLists(List<Award> lists) {
        this.lists = lists;
    }
}
