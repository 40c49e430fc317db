package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * One balance change; info is the text shown for it.
 */
public class CashHistory implements Serializable {
    private static final long serialVersionUID = 1L;
    public String info;
}
