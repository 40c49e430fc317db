/*
 * Serializable parameter bundle for a fragment. The constructor fixes only type; fragmentType,
 * data, code, title, stockName and url stay at 0 or null until the caller assigns them.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 实盘参数
 */
public class ActualFragmentParams implements Serializable {

    /**
     * Private base added to each fragment constant, so the constants run from 100001 to 100005;
     * for example FRAGMENT_TRADE is 1 + 100000 = 100001.
     */
    private static final int TYPE = 100000;
    public static final int FRAGMENT_TRADE = 1 + TYPE;
    public static final int FRAGMENT_ACTUAL_TRADE_WEB = 2 + TYPE;
    public static final int FRAGMENT_ACTUAL_TRADE_MANAGER = 3 + TYPE;
    public static final int FRAGMENT_ACTUAL_TRADE_MANAGER_SUCCESS_QUERY = 4 + TYPE;
    public static final int FRAGMENT_ACTUAL_TRADE_MANAGER_IPO_PURCHASE = 5 + TYPE;

    public static final String XSD_URL = "https://h5sj.xsdzq.cn/xsd_webapp/login";

    public int type;
    public int fragmentType;
    public Object data;
    private String url;
    public String code;
    private String urlParams;
    public String title;
    public String stockName;

    public ActualFragmentParams(int type) {
        this.type = type;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
