/*
 * Serializable wrapper around one list of Person entries, stored and returned as given, so it
 * stays null until set.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class PersonList implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Person> lists;

    public List<Person> getLists() {
        return lists;
    }

    public void setLists(List<Person> lists) {
        this.lists = lists;
    }
}
