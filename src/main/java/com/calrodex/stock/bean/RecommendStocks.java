/*
 * Serializable holder for a list of StockInfo entries, with no parsing of its own.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendStocks implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<StockInfo> list;
}
