/*
 * Bundles four independently typed sections in public fields, each null until assigned.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class MultipleIndexBean implements Serializable {
    public HomePageButton homePageButton;
    public TradeListNew trade;
    public LiveRoomLists zbroom;
    public Analyst analyst;
}
