/*
 * Combined search answer: matching sections, each with an id, name and int type, plus matching
 * traders held as PersonEntity records.
 */
package com.calrodex.stock.bean;

import com.calrodex.stock.db.PersonEntity;

import java.io.Serializable;
import java.util.List;

public class SearchMultiple implements Serializable {
    public List<Section> section;
    public List<PersonEntity> trader;

    public class Section implements Serializable {
        public int id;
        public String name;
        public int type;
    }
}
