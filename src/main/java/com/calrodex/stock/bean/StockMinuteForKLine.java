/*
 * Plain minute point with float prices and volume; time and updown are strings.
 */
package com.calrodex.stock.bean;

public class StockMinuteForKLine  {
    public String time;
    public float closeprice;
    public float nowprice;
    public float volume;
    public float avgprice;
    public String updown;
}
