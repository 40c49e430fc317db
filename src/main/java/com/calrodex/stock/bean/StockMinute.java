/*
 * Minute series made of a float close value plus a list of MinuteEntity points.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class StockMinute implements Serializable {
    private static final long serialVersionUID = 1L;
    public float close;
    public List<MinuteEntity> lists;
}
