package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * One point change; info is the text shown for it.
 */
public class Score implements Serializable {
    private static final long serialVersionUID = 1L;
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
