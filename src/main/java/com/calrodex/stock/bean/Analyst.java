/*
 * Serializable list of items, each pairing a ViewPointIndex with an AnalystIndex.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class Analyst implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<Item> lists;

    public class Item implements Serializable {
        public ViewPointIndex viewpoint;
        public AnalystIndex analyst;
    }

}
