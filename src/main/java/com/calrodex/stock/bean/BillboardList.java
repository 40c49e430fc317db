/*
 * Serializable wrapper for a list of Billboard rows; the list is null until set.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class BillboardList implements Serializable {

    public List<Billboard> lists;
}
