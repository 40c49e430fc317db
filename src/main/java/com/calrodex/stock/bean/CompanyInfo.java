/*
 * Serializable company profile in which every field, issue_price and ipo_date included, is a
 * String, so callers parse them as needed.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class CompanyInfo implements Serializable {
    public String area;
    public String company_code;
    public String ipo_date;
    public String issue_price;
    public String indu_name;
    public String company_name;
    public String circulation;
    public String main_business;
    public String industry_code;
    public String stock_code;
}
