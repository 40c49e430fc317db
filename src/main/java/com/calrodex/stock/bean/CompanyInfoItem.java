/*
 * Serializable key, name and value entry whose managers field holds further CompanyInfoItems, so
 * entries can form a tree; the three constants are fixed strings.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CompanyInfoItem implements Serializable {

    public static final String LI_RUN = "lirun";
    public static final String XIAN_JIN_LIU = "xianjinliu";
    public static final String FU_ZHAI = "fuzhai";

    public String key;
    public String name;
    public String value;
    public String data_type;
    public String word_type;
    public String intro;
    public ArrayList<CompanyInfoItem> managers;
    public String resume;
    public String website;
}
