/*
 * Wraps a list of LiveBean feed items in one serializable object.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class LiveBeanList implements Serializable {
    public List<LiveBean> lists;
}
