/*
 * Holds a count, a User list, a list of suggested integers, max and min doubles and an other flag.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class ShangInfo implements Serializable {

    public int count;
    public List<User> lists;
    public List<Integer> suggest;
    public double max;
    public double min;
    public boolean other;
}
