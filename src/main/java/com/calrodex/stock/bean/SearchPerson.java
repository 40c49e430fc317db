/*
 * Wraps a list of PersonEntity search hits behind a getter and setter; the setter stores the given
 * list reference and the getter returns that same reference.
 */
package com.calrodex.stock.bean;

import com.calrodex.stock.db.PersonEntity;

import java.io.Serializable;
import java.util.List;

public class SearchPerson implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<PersonEntity> lists;

    public List<PersonEntity> getLists() {
        return lists;
    }

    public void setLists(List<PersonEntity> lists) {
        this.lists = lists;
    }
}
