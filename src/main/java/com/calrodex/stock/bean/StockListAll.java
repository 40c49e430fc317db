/*
 * Bundles a stock's news, announcements and view point data, each as its own bean.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class StockListAll implements Serializable {
    private static final long serialVersionUID = 1L;

    public StockNews news;
    public StockAnnouncement announcement;
    public StockViewPoint viewpoint;
}
