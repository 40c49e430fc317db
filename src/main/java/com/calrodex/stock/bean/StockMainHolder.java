/*
 * Main-holder row with an organisation code, name, holding, date, percentage, change and rank, all
 * kept as strings.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class StockMainHolder implements Serializable {

    public String org_code;
    public String name;
    public String hold_num;
    public String date;
    public String hold_pct;
    public String change;
    public String rank;
}
