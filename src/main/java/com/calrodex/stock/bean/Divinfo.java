/*
 * Serializable row of year, ex_date and info, all Strings.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class Divinfo implements Serializable {
    public String year;
    public String ex_date;
    public String info;
}
